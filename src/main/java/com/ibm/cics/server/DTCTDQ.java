/*
 * Declares the native delete, read and write requests on a transient data queue named by a string,
 * each with a system id; failures surface as the declared condition exceptions.
 */
package com.ibm.cics.server;

/**
 * Transient data calls on the server.
 */
class DTCTDQ
{
  static native void DELETE(String queueName, String sysId)
    throws IOErrorException, ISCInvalidRequestException, NotAuthorisedException, InvalidQueueIdException,
           InvalidSystemIdException;

  /**
   * The data read comes back in holder.value rather than as a return value.
   */
  static native void READ(String queueName, String sysId, DataHolder holder, boolean conditional)
    throws IOErrorException, ISCInvalidRequestException, LengthErrorException, NotAuthorisedException,
           NotOpenException, QueueBusyException, InvalidQueueIdException, QueueZeroException,
           InvalidSystemIdException;

  static native void WRITE(String queueName, byte[] data, String sysId, boolean wait)
    throws IOErrorException, ISCInvalidRequestException, LengthErrorException, NoSpaceException,
           NotAuthorisedException, NotOpenException, InvalidSystemIdException;
}
