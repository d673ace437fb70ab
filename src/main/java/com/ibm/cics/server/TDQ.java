package com.ibm.cics.server;

import java.io.Serializable;

/**
 * This class extends {@link com.ibm.cics.server.RemotableResource} to provide read and write methods for the transient data queue.
 * It also provides a delete method for the object.
 */


public class TDQ
extends RemotableResource
implements Serializable {
    /**
     * Fixed serialization id. Changing it makes previously serialized TDQ objects fail to
     * deserialize.
     */
    static final long serialVersionUID = -1610563867982428214L;


  /**
   * Delete the queue referenced by an instance of this object.
   *
   * @exception IOErrorException Logical I/O error on the transient data queue.
   * @exception ISCInvalidRequestException Invalid request on the transient data queue.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the EXTRDQ resource class for the requested resource.
   *                                            RACF may not permit the current ESM user ID (default USER) to read or write data to the resource.
   *                                            If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */
  public void delete()
                     throws IOErrorException, ISCInvalidRequestException, NotAuthorisedException,
                     InvalidQueueIdException, InvalidSystemIdException {
      String name = getName();
      // The name is checked here, so a missing name fails with NullPointerException before any
      // DTCTDQ call.
      if (name==null)
          throw new NullPointerException("TDQ name is missing");
      DTCTDQ.DELETE(name,getSysId());
    }


  /**
   * Read a record from a TDQ...
   *
   * @param holder The DataHolder for this TDQ read.
   *
   * @exception IOErrorException   Logical I/O error on this TDQ.
   * @exception ISCInvalidRequestException Invalid request on the TDQ.
   * @exception LengthErrorException Buffer length less than zero or length greater than system maximum.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the EXTRDQ resource class for the requested resource.
   *                                            RACF may not permit the current ESM user ID (default USER) to read or write data to the resource.
   *                                            If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception NotOpenException The TDQ entry specified has not been built into the current CICS region.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception QueueZeroException An attempt has been made to read an empty TDQ.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */
  public void readData(DataHolder holder)
                  throws IOErrorException, ISCInvalidRequestException, LengthErrorException,
                  NotAuthorisedException, NotOpenException, InvalidQueueIdException, QueueZeroException,
                  InvalidSystemIdException {
      String name = getName();
      if (name==null)
          throw new NullPointerException("TDQ name is missing");
      // Checked after the name, so if both are null the name message is reported.
      if (holder==null)
          throw new NullPointerException("DataHolder is null");
      try {
          // false selects the unconditional read. Its QueueBusyException is not expected and is
          // rethrown as CicsError. Because readData does not declare CicsError, it must be
          // unchecked, so callers need not handle it.
          DTCTDQ.READ(name,getSysId(),holder,false);
      } catch (QueueBusyException QBE) {
          throw new CicsError("QueueBusyException unexpected");
      }
    }


  /**
   * Obtain a record from an transient data Queue, if one is immediately available
   *
   * @param holder The DataHolder for this TDQ read.
   *
   *
   * @exception QueueBusyException The queue is busy and the record is not immediately available.
   * @exception IOErrorException Logical I/O error on the transient data queue.
   * @exception ISCInvalidRequestException Invalid request on the transient data queue.
   * @exception LengthErrorException Buffer length less than 0 or length greater than system maximum.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the EXTRDQ resource class for the requested resource.
   *                                            RACF may not permit the current ESM user ID (default USER) to read or write data to the resource.
   *                                            If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception NotOpenException The transient data queue entry specified has not been built into the current CICS region.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception QueueZeroException An attempt has been made to read an empty transient data queue.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */
  public void readDataConditional(DataHolder holder)
				 throws IOErrorException,
				 ISCInvalidRequestException,
				 LengthErrorException,
				 NotAuthorisedException,
				 NotOpenException,
				 QueueBusyException,
				 InvalidQueueIdException,
				 QueueZeroException,
				 InvalidSystemIdException
  {
      String name = getName();
      if (name==null)
          throw new NullPointerException("TDQ name is missing");
      if (holder==null)
          throw new NullPointerException("DataHolder is null");
      // true selects the conditional read, and QueueBusyException passes to the caller.
      DTCTDQ.READ(name,getSysId(),holder,true);
    }


  /**
   * writeData request.
   * <p>
   * The specified record is written.
   *
   * @param  data A byte[] which represents the data for the transient data write.
   *
   * @exception IOErrorException Logical I/O error on the transient data queue.
   * @exception ISCInvalidRequestException Invalid request on the transient data queue.
   * @exception LengthErrorException Buffer length less than or equal to zero or length greater than system maximum.
   * @exception NoSpaceException There is insufficient space to hold the data on the transient data queue.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the EXTRDQ resource class for the requested resource.
   *                                            RACF may not permit the current ESM user ID (default USER) to read or write data to the resource.
   *                                            If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception NotOpenException The queue entry specified has not been built into the current CICS region.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */
  public void writeData(byte[] data)
                  throws IOErrorException, ISCInvalidRequestException, LengthErrorException, NoSpaceException,
                  NotAuthorisedException, NotOpenException, InvalidSystemIdException {
      String name = getName();
      if (name==null)
          throw new NullPointerException("TDQ name is missing");
      if (data==null)
          throw new NullPointerException("byte[] data is null");
      // Every write from this class passes the trailing true.
      DTCTDQ.WRITE(name,data,getSysId(),true);
    }

};
