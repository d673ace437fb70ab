package com.ibm.cics.server;

/**
 * Errors relating to containers.
 * This exception is thrown when there are container errors eg container
 * not found in a channel, bad container name.
 * 
 */

public class ContainerErrorException extends CicsConditionException
{
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM "
    + "5655-S97 "
    + "(c) Copyright IBM Corp. 2004, 2009 All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp.";

  private final static String sccsid =
    "@(#) API/jcics/com/ibm/cics/server/ContainerErrorException.java, Java-API, R660, PM23305 1.11.1.3 10/04/22 16:02:34";

  /**
   * Container not found in channel.
   */
  static final int RESP2_CONTAINER_NOT_FOUND = 10;

  /**
   * Invalid container name.
   */
  static final int RESP2_BAD_CONTAINER_NAME = 18;

  /**
   * Constructor assigning the exception a response1 value of 110.
   */
  ContainerErrorException()
  {
    // Every constructor fixes response1 at 110; only response2 and the message vary.
    super(110);
  }

  /**
   * Constructor assigning the exception a response1 value of 110 and the given
   * response2 value.
   * 
   * @param resp2
   */
  ContainerErrorException(int resp2)
  {
    super(110, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 110.
   * 
   * @param s the exception's message.
   */
  ContainerErrorException(String s)
  {
    super(s, 110);
  }

  /**
   * Constructor assigning the exception a response1 value of 110 and the
   * given response2 value.
   * 
   * @param resp2
   * @param s
   */
  ContainerErrorException(String s, int resp2)
  {
    // Unlike the int-only constructor, this one also carries a message.
    super(s, 110, resp2);
  }

}
