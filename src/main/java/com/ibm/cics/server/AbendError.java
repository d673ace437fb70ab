package com.ibm.cics.server;

/**
 * An error that abends the task.
 */
public class AbendError extends Error
{
  /**
   * Extends Error, so a catch for Exception does not stop it.
   */
  AbendError(String s)
  {
    super(s);
  }
}
