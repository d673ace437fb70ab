package com.ibm.cics.server;

/**
 * Program control calls on the server.
 */
class DTCProgram
{
  /**
   * Returns control to the server, naming the transaction to run next with a
   * COMMAREA or the name of a channel to hand on.
   */
  static native void RETURN(String transid, byte[] commArea, String channelName);
}
