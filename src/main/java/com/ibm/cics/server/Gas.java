package com.ibm.cics.server;

/**
 * Carries nothing; the API classes declare a field of this type only.
 */
class Gas
{
}
