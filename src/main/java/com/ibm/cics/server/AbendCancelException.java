package com.ibm.cics.server;

/**
 * Thrown when the task is abended by a forced (cancel) abend, ending the program.
 */
public class AbendCancelException extends RuntimeException
{
  private final String abcode;

  AbendCancelException(String abcode)
  {
    // The abend code is also the message, so it shows in the stack trace.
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
