package com.ibm.cics.server;

import java.io.Serializable;

/**
 * This class extends {@link com.ibm.cics.server.RemotableResource} to provide read, read next, rewrite and write item functionality for the temporary storage queue.
 * It also provides a delete method for the object.
 */


public class TSQ
extends RemotableResource
implements Serializable {

	/**
	 * Fixed serialization id. Changing it makes previously serialized TSQ objects fail to
	 * deserialize.
	 */
	static final long serialVersionUID = 6275748093699813383L;

  /**
   * Starts as an empty array rather than null. Both setters reject null, so setting a name never
   * stores null here.
   */
  private byte[]     queueName     = new byte[0];
  /**
   * AUXILIARY unless changed. setType rejects null, which keeps getType().hashCode() in the write
   * paths from throwing.
   */
  protected TSQType  type          = TSQType.AUXILIARY;


  /**
   * Delete the queue referenced by an instance of this object.
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException A field or fields in the local queue control entry contain invalid data.
   * @exception ISCInvalidRequestException The delete queue command was issued against a remote shared TS queue.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */
  public void delete()
              throws InvalidRequestException, IOErrorException, ISCInvalidRequestException, NotAuthorisedException,
     InvalidQueueIdException, InvalidSystemIdException {
    // Unlike TDQ.delete, there is no name check on the Java side; an unset name goes to
    // DTCTSQ.DELETE as the initial zero-length array.
    DTCTSQ.DELETE(getQueueName(),getSysId());
  }


  /**
   * Get the queue name as a String.
   *
   * @return The queue name (the String from <code>getQueueName</code>).
   */

  @Override
  public String  getName(){
    // Decodes the bytes with the default charset and returns a new String on each call.
    return new String(getQueueName());
  }
  /**
   * Get the queue name.
   *
   * @return the queueName bytes.
   */

  public byte[]  getQueueName(){
    // Returns the held array itself. A caller that changes it renames the queue without going
    // through SETNAME.
    return queueName;
  }


  /**
   * Get the queue type.
   *
   * @return The queue type.
   */

  public TSQType getType(){
    return type;
  }



  /**
   * Read the data from a queue item at the specified position.
   *
   * @param item The number of the item to be read.
   * @param holder  The ItemHolder for this item read.
   * @return The number of items currently in the queue (even if the item requested exceeds that number)
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException A field or fields in the local queue control entry contain invalid data.
   * @exception ISCInvalidRequestException The command was issued against a remote shared TS queue.
   * @exception ItemErrorException Reading from a recoverable temporary storage queue.
   * @exception LengthErrorException Buffer length less than or equal zero or length greater than system maximum.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */

  public int readItem(int item,ItemHolder holder)
                    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                    ItemErrorException, LengthErrorException, NotAuthorisedException,
		    InvalidQueueIdException, InvalidSystemIdException {
      // item is not range-checked here, only the holder.
      if (holder==null)
          throw new NullPointerException("ItemHolder 'holder' is null");
    return DTCTSQ.READITEM(getQueueName(),getSysId(),item,holder);
  }


  /**
   * Read the data from the next item in the queue
   *
   * @param holder the ItemHolder for this temporary storage queue item read
   * @return The number of items currently in the queue (even if the item requested exceeds that number)
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException A field or fields in the local queue control entry contain invalid data.
   * @exception ISCInvalidRequestException The command was issued against a remote shared TS queue.
   * @exception ItemErrorException Reading from a recoverable temporary storage queue.
   * @exception LengthErrorException Buffer length less than or equal zero or length greater than system maximum.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicitly specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */


  public int readNextItem(ItemHolder holder)
                    throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                    ItemErrorException, LengthErrorException, NotAuthorisedException,
		    InvalidQueueIdException, InvalidSystemIdException {
      if (holder==null)
          throw new NullPointerException("ItemHolder 'holder' is null");
    // No read position is held in this object; READNEXT receives only the name, sysid and holder.
    return DTCTSQ.READNEXT(getQueueName(),getSysId(),holder);
  }

  /**
   * Replace an item in the temporary storage queue.
   *
   * @param   item A positive int describing the item number in the temporary storage queue to be replaced
   *
   * @param   data A byte[] which represents the data for this temporary storage queue item rewrite.
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException A field or fields in the local queue control entry contain invalid data.
   * @exception ISCInvalidRequestException The command was issued against a remote shared TS queue.
   * @exception ItemErrorException Reading from a recoverable temporary storage queue.
   * @exception LengthErrorException Buffer length less than or equal zero or length greater than system maximum.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */


   public void rewriteItem(int item, byte[] data)
          throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                 ItemErrorException, LengthErrorException, NotAuthorisedException,
     InvalidQueueIdException, InvalidSystemIdException {
       if (data==null)
           throw new NullPointerException("byte[] 'data' is null");
       // Unconditional rewrite
       try {
	   // The queue type reaches DTCTSQ only as getType().hashCode(), so any change to how TSQType
	   // computes hashCode changes what is sent. false selects the unconditional rewrite.
	   DTCTSQ.REWRITE( getQueueName(),
 			data, item, getSysId(), getType().hashCode(), false);
       } catch (NoSpaceException NSE) {
              // NoSpaceException is not expected from the unconditional form. It is rethrown as
              // CicsError, which callers need not declare.
              throw new CicsError("NoSpaceException unexpected");
        }
   }

  /**
   * Conditionally rewrite an item in the temporary storage queue.
   * An exception will be thrown if a wait would be needed to replace an item.
   *
   * @param   item A positive int describing the temporary storage queue item to be replaced.
   * @param   data A byte[] which represents the data for this temporary storage queue rewrite.
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException A field or fields in the local queue control entry contain invalid data.
   * @exception ISCInvalidRequestException The command was issued against a remote shared TS queue.
   * @exception ItemErrorException Reading from a recoverable temporary storage queue.
   * @exception LengthErrorException Buffer length less than or equal zero or length greater than system maximum.
   * @exception NoSpaceException No space available in temporary storage queue.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidQueueIdException The queue name is invalid.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */


   public void rewriteItemConditional(int item, byte[] data)
          throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                 ItemErrorException, LengthErrorException, NoSpaceException, NotAuthorisedException,
     InvalidQueueIdException, InvalidSystemIdException {
       // Conditional variant: the same call with true, and NoSpaceException goes to the caller.
       if (data==null)
           throw new NullPointerException("byte[] 'data' is null");
       // Conditional rewrite
       DTCTSQ.REWRITE( getQueueName(),
             data, item, getSysId(), getType().hashCode(), true);
   }


  /**
   * Put a name on the queue.
   *
   * @param name the queueName (String gets encoded to byte[]).
   * @exception NullPointerException Thrown if name is <code>null</code>
   */

  @Override
  public void setName(String name) throws NullPointerException{
     // Null is rejected before encoding.
     if (name==null)
         throw new NullPointerException("null TSQ name");
    // Encoded with the default charset. The stored name is whatever SETNAME returns, not nameBytes
    // itself.
    byte[] nameBytes=name.getBytes() ;
    queueName=DTCTSQ.SETNAME(nameBytes);
  }

  /**
   * Put a name on the queue.
   *
   * @param queueName the queueName bytes.
   * @exception NullPointerException Thrown if queueName is <code>null</code>
   */

  public void setQueueName(byte[] queueName) throws NullPointerException{
     if (queueName==null)
         throw new NullPointerException("null TSQ queueName");
    // SETNAME's result is stored, so getQueueName() may differ from the array passed in.
    this.queueName=DTCTSQ.SETNAME(queueName);
  }


  /**
   * Set the TempStor Queue type.
   *
   * @param type AUXILIARY or MAIN (see {@link TSQType}).
   * @exception NullPointerException Thrown if type is <code>null</code>
   */

  public void setType(TSQType type){
    if (type==null)
        throw new NullPointerException("TSQType 'type' is null");
    this.type = type;
  }



  /**
   * Write an item to the TS Queue. The queue is created if there was no previous TSQ of that name.
   * Will wait for System to free TS Queue space if a shortage is encountered.
   *
   * @param data A byte[] which represents the data for this temporary storage queue item write.
   * @return The number of items currently in the queue after this write completes.
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException Logical I/O error.
   * @exception ISCInvalidRequestException Invalid request on a remote queue.
   * @exception ItemErrorException Item error.
   * @exception LengthErrorException The record length is invalid.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */

   public int writeItem(byte[] data)
		  throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                         ItemErrorException, LengthErrorException, NotAuthorisedException,
                         InvalidSystemIdException {
       if (data==null)
           throw new NullPointerException("byte[] 'data' is null");
   try {
     // false selects the unconditional write; the returned count comes straight from DTCTSQ.WRITE.
     return DTCTSQ.WRITE( getQueueName(),
 			data, getSysId(), getType().hashCode(), false);
   } catch (NoSpaceException NSE) {
     // NoSpaceException is not expected from the unconditional write. It is rethrown as CicsError,
     // so writeItem does not declare it.
     throw new CicsError("NoSpaceException unexpected");
   }
  }

  /**
   * Conditional write an item to the TS Queue. The queue is created if there was no previous TSQ of that name.
   * Will not wait for System to free TS Queue space if a shortage is encountered.
   *
   * @param data A byte[] which represents the data for this temporary storage queue item write.
   * @return The number of items currently in the queue after this write completes.
   *
   * @exception InvalidRequestException An attempt was made to specify NUMITEMS or ITEMNUM for an AUXILIARY queue.
   * @exception IOErrorException Logical I/O error.
   * @exception ISCInvalidRequestException Invalid request on a remote queue.
   * @exception ItemErrorException Item error.
   * @exception LengthErrorException The record length is invalid.
   * @exception NoSpaceException No space available in temporary storage queue.
   * @exception NotAuthorisedException A RACF error has occurred. RACF may not control the TEMPSTOR resource class for the requested resource. RACF may not permit the current ESM user ID (default USER) to read or write data to the resource. If application is performed for an executing task (explicity specifying a userId) RACF may not permit that userId to read or write data.
   * @exception InvalidSystemIdException A remote request was issued for a server referenced in the object.The server could not be found.
   */

   public int writeItemConditional(byte[] data)
                  throws InvalidRequestException, IOErrorException, ISCInvalidRequestException,
                         ItemErrorException, LengthErrorException, NoSpaceException, NotAuthorisedException,
                         InvalidSystemIdException {
       if (data==null)
           throw new NullPointerException("byte[] 'data' is null");
   // true selects the conditional write, so NoSpaceException reaches the caller.
   return DTCTSQ.WRITE( getQueueName(),
			data, getSysId(), getType().hashCode(), true);
  }
}; // End of TSQ.
