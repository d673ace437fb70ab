/*
 * Declares the native requests on a temporary storage queue, which, unlike the transient data
 * calls, name the queue as a byte array; reads hand their data back through an ItemHolder and
 * return an int, and writes take a type code and a conditional flag.
 */
package com.ibm.cics.server;

/**
 * Temporary storage calls on the server.
 */
class DTCTSQ
{
  /**
   * The only call here that returns a byte array; every other request takes the queue name as a
   * byte[] argument.
   */
  static native byte[] SETNAME(byte[] name);

  static native void DELETE(byte[] queueName, String sysId)
    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, NotAuthorisedException,
           InvalidQueueIdException, InvalidSystemIdException;

  static native int READITEM(byte[] queueName, String sysId, int item, ItemHolder holder)
    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, ItemErrorException,
           LengthErrorException, NotAuthorisedException, InvalidQueueIdException, InvalidSystemIdException;

  /**
   * Unlike READITEM, takes no item number.
   */
  static native int READNEXT(byte[] queueName, String sysId, ItemHolder holder)
    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, ItemErrorException,
           LengthErrorException, NotAuthorisedException, InvalidQueueIdException, InvalidSystemIdException;

  static native void REWRITE(byte[] queueName, byte[] data, int item, String sysId, int type, boolean conditional)
    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, ItemErrorException,
           LengthErrorException, NoSpaceException, NotAuthorisedException, InvalidQueueIdException,
           InvalidSystemIdException;

  static native int WRITE(byte[] queueName, byte[] data, String sysId, int type, boolean conditional)
    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, ItemErrorException,
           LengthErrorException, NoSpaceException, NotAuthorisedException, InvalidSystemIdException;
}
