package com.ibm.cics.server;

/**
 * Represents a container in a channel.
 * <p>
 * A container has a name, data and an associated CCSID. Data is stored either as
 * character data or as binary data.
 * </p>
 * <p>When the Data type bit is set, data is stored as a sequence of bits rather than 
 * a sequence of characters.</p>
 */

public class Container
{
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM "
    + "5655-S97 "
    + "(c) Copyright IBM Corp. 2004, 2009 All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

  private final static String sccsid =
    "@(#) API/jcics/com/ibm/cics/server/Container.java, Java-API, R660, PM23305 1.22.1.3 10/04/22 16:02:34";

  /**
   * Specifies not set <code>DataType</code>, <code>getCCSID</code>
   * 
   */
  public static final int NOTSET = -1;

  /**
   * Specifies bit <code>DataType</code> returned by <code>getCCSID</code>
   * 
   */
  public static final int DATATYPE_BIT = 1020;

  /**
   * Specifies character <code>DataType</code> returned by <code>getCCSID</code>
   * 
   */
  public static final int DATATYPE_CHAR = 1019;

  private String name;
  private Channel owner;
  private Channel savedOwner;
  private int ccsid = NOTSET;
  private boolean dataInCICS;

  private static final int RESP2_INVALID_CODEPAGE = 1;

  /**
   * Create a new Container owned by the given Channel.
   * 
   * @param containerName
   * @param chan
   * @throws ContainerErrorException if the name is longer than 16 characters
   */
  Container(String containerName, Channel chan)
    throws ContainerErrorException
  {
    // padName returns null for a name over 16 characters; every other value is used as the stored
    // name, so later lookups and native calls see the padded form.
    name = ChannelFactory.padName(containerName);
    if (name == null)
      throw new ContainerErrorException("Container name \"" + containerName + "\"" + " is longer than " + ChannelFactory.MAX_NAME_LEN + " characters",
                                        ContainerErrorException.RESP2_BAD_CONTAINER_NAME);
    owner = chan;
    dataInCICS = false;
  }

  /**
   * Throws "not found" whenever the container has been deleted, because delete() clears owner;
   * get, getLength and delete all start here.
   */
  private void checkOwner() throws ContainerErrorException
  {
    if (owner == null)
    {
      throw new ContainerErrorException("Container \"" + name + "\"" + " not found", ContainerErrorException.RESP2_CONTAINER_NOT_FOUND);
    }
  }

  protected String getChannelName()
  {
    return owner.getName();
  }

  /**
   * Gets the name of the container.
   * 
   * @return String - The name of the Container.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the data from the container as a byte array. The application 
   * taking character data back in to the Java domain must therefore 
   * decode it to a String with the correct codepage. This can be done with,
   * for example,
   * <pre>
   * String retStr = new String(get(), "Cp037");
   * </pre>
   * 
   * @return The characters or bits from the container.
   * @throws ContainerErrorException 
   * @throws ChannelErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public byte[] get()
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    // A null code page with noConvert false leaves conversion to the native side's default; only
    // get(String) passes an explicit code page.
    byte[] ba = GET(name, owner.getName(), null, false);
    // Once CICS has been read for this container, delete() must also issue DELETE for the data
    // held there.
    dataInCICS = true;
    return ba;
  }

  /**
   * Returns the data from the container as a byte array, converting any characters 
   * to the passed in code page.
   * @param intoCodePage
   * @return The characters or bits from the container.
   * @throws ContainerErrorException 
   * @throws ChannelErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException if the code page is null
   */
  public byte[] get(String intoCodePage)
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    if (intoCodePage == null)
      throw new CodePageErrorException("Null Codepage", RESP2_INVALID_CODEPAGE);
    else
      intoCodePage = spacePad(intoCodePage, 40);
    byte[] ba = GET(name, owner.getName(), intoCodePage, false);
    dataInCICS = true;
    return ba;
  }

  /**
   * Return data from the container, bypassing codepage conversion.
   * @return byte[] data from the container.
   * @throws ContainerErrorException 
   * @throws ChannelErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public byte[] getNoConvert()
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    // Passing noConvert true returns the stored bytes without any code page conversion.
    byte[] ba = GET(name, owner.getName(), null, true);
    dataInCICS = true;
    return ba;
  }

  /**
   * Gets containers length. Codepage conversions may vary the number of
   * bytes used to store the data.
   * @return int - The length of the data in bytes.
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public int getLength()
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    // The length can differ from getLength(String) or getLengthNoConvert(), because conversion
    // changes the byte count.
    int len = GETLENGTH(name, owner.getName(), null, false);
    dataInCICS = true;
    return len;
  }

  /**
   * @param intoCodePage
   * @return The length converted to the required codepage.
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public int getLength(String intoCodePage)
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    if (intoCodePage == null)
      throw new CodePageErrorException("Null Codepage", RESP2_INVALID_CODEPAGE);
    else
      intoCodePage = spacePad(intoCodePage, 40);
    int len = GETLENGTH(name, owner.getName(), intoCodePage, false);
    dataInCICS = true;
    return len;
  }

  /**
   * @return The length of the data, bypassing codepage conversion
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public int getLengthNoConvert()
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException
  {
    checkOwner();
    int len = GETLENGTH(name, owner.getName(), null, true);
    dataInCICS = true;
    return len;
  }

  /**
   * Gets the current set Coded Character Set Identifier (CCSID)
   * 
   * @return int
   */
  public int getCCSID()
  {
    return ccsid;
  }

  /**
   * Copy data to the container. If the container has been deleted, <code>put()</code>
   * adds it back to its channel, unless the channel already holds a container of
   * the same name.
   * @param byteArrayData - byte array to be put into the container.
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws InvalidRequestException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public void put(byte[] byteArrayData)
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException, CCSIDErrorException, CodePageErrorException
  {
    // A deleted container has owner null and savedOwner set by delete(); put re-attaches it.
    // savedOwner is set only in delete(), so this branch relies on owner being null only after
    // delete().
    if (owner == null)
    {
      //Container may already exist in channel
      Container con = savedOwner.findContainer(name);
      // Another container of this name was added after the delete, so re-adding this one would
      // leave two with the same name.
      if (con != null)
      {
        throw new ContainerErrorException("Container \"" + name + "\"" + " already exists", ContainerErrorException.RESP2_BAD_CONTAINER_NAME);
      }
      else
      {
        owner = savedOwner;
        // owner is restored before add() so the container is owned again before PUT uses
        // owner.getName().
        owner.add(this);
      }
    }
    // NOTSET as the data type leaves the type to the native side; only the code page put sends
    // DATATYPE_CHAR.
    PUT(byteArrayData, name, owner.getName(), null, NOTSET);
    dataInCICS = true;
  }

  /**
   * Put character data in the given codepage into the container. If the container
   * has been deleted, it is added back to its channel, unless the channel already
   * holds a container of the same name.
   * 
   * @param byteArrayData - byte array to be put into the container.
   * @param fromCodePage - codepage to be used.
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws InvalidRequestException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException if the code page is null
   */
  public void put(byte[] byteArrayData, String fromCodePage)
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException, CCSIDErrorException, CodePageErrorException
  {
    // The same re-attach as put(byte[]), and it runs before the null code page check, so a null
    // fromCodePage still leaves the container back in its channel.
    if (owner == null)
    {
      //Container may already exist in channel
      Container con = savedOwner.findContainer(name);
      if (con != null)
      {
        throw new ContainerErrorException("Container \"" + name + "\"" + " already exists", ContainerErrorException.RESP2_BAD_CONTAINER_NAME);
      }
      else
      {
        owner = savedOwner;
        owner.add(this);
      }
    }

    if (fromCodePage == null)
      throw new CodePageErrorException("Null Codepage", RESP2_INVALID_CODEPAGE);
    else
      fromCodePage = spacePad(fromCodePage, 40);
    // Data supplied with a code page is always marked as character data.
    PUT(byteArrayData, name, owner.getName(), fromCodePage, DATATYPE_CHAR);
    dataInCICS = true;
  }

  /**
   * Put the string into the Container, encoded with the platform default charset.
   * @param stringData
   * @throws ChannelErrorException 
   * @throws ContainerErrorException 
   * @throws InvalidRequestException 
   * @throws CCSIDErrorException 
   * @throws CodePageErrorException
   */
  public void put(String stringData) 
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException, CCSIDErrorException, CodePageErrorException
  {
    // getBytes() uses the platform default charset; a null stringData throws NullPointerException
    // before anything is put.
    put(stringData.getBytes());
  }

  /**
   * Delete the Container.
   * Removes the Container from its Channel and, if its data is held in CICS,
   * deletes it there too. A later <code>put</code> adds it back to the Channel.
   * @throws ContainerErrorException 
   * @throws ChannelErrorException 
   * @throws InvalidRequestException 
   */
  public void delete()
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException
  {
    checkOwner();
    // The container leaves the Java channel even if it never reached CICS; DELETE is issued only
    // for data known to be there, and a DELETE that fails leaves the container in its channel.
    if (dataInCICS)
    {
      //delete the container's data in CICS
      DELETE(name, owner.getName());
      dataInCICS = false;
    }
    owner.remove(this);
    // Kept so a later put() can find the channel again.
    savedOwner = owner;
    owner = null;
  }

  protected void setDataInCICS()
  {
    dataInCICS = true;
  }

  /**
   * The string is extended by newLength blanks and then cut to newLength, so the result is always
   * exactly newLength characters, for example "IBM037" becomes six characters followed by 34
   * blanks. A null string or a newLength of 0 or less is returned unchanged.
   */
  private String spacePad(String data, int newLength)
  {
    if (newLength > 0 && data != null)
    {
      for (int i = 0; i < newLength; i++)
      {
        data = data + " ";
      }
      return data.substring(0, newLength);
    }
    else
    {
      return data;
    }
  }

  /****************************************************************************/
  /* Native methods called in to make calls to the CICS server                */
  /****************************************************************************/

  private final native byte[] GET(String containerName, String channelName, String codePage, boolean noConvert)
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException;

  private final native void PUT(byte[] data, String containerName, String channelName, String codePage, int dataType)
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException, CCSIDErrorException, CodePageErrorException;

  private final native void DELETE(String containerName, String channelName)
    throws ContainerErrorException, ChannelErrorException, InvalidRequestException;

  private final native int GETLENGTH(String containerName, String channelName, String codePage, boolean noConvert)
    throws ContainerErrorException, ChannelErrorException, CCSIDErrorException, CodePageErrorException;

}
