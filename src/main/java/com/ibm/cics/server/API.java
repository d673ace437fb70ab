package com.ibm.cics.server;

/**
 * The base of the classes that act on the current task.
 */
public abstract class API
{
}
