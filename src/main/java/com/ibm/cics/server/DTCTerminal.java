package com.ibm.cics.server;

/**
 * Terminal and sign-on calls on the server.
 */
class DTCTerminal
{
  /**
   * Returns the user id of the current task.
   */
  static native String getUserId() throws InvalidRequestException;

  /**
   * Sends data to the terminal.
   */
  static native void SEND(String termId, byte[] data);
}
