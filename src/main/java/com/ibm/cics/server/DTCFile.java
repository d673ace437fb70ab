package com.ibm.cics.server;

/**
 * File control calls on the server.
 */
class DTCFile
{
  /**
   * Ends the browse with the given request id on a file.
   */
  static native void ENDBR(String fileName, String sysId, short requestID)
    throws FileDisabledException, FileNotFoundException, LogicException, InvalidRequestException,
           ISCInvalidRequestException, NotAuthorisedException, NotOpenException, InvalidSystemIdException;
}
