package com.ibm.cics.server;

/**
 * Thrown when the task is abended, ending the program.
 */
public class AbendException extends RuntimeException
{
  private final String abcode;

  /**
   * Unchecked, so it ends the program through callers that declare nothing.
   */
  AbendException(String abcode)
  {
    super(abcode);
    this.abcode = abcode;
  }

  /**
   * Returns the abend code.
   */
  public String getABCODE()
  {
    return abcode;
  }
}
