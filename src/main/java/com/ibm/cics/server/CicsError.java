package com.ibm.cics.server;

/**
 * An error that the server did not expect.
 */
public class CicsError extends Error
{
  /**
   * An Error, so a catch for Exception or CicsConditionException lets it through.
   */
  CicsError(String s)
  {
    super(s);
  }
}
