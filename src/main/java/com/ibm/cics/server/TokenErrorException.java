/*
 * TokenErrorException is a CICS condition exception whose four constructors all pass the same
 * fixed code 112 to CicsConditionException, adding an optional message, a RESP2 value, or both.
 */
package com.ibm.cics.server;

/**
 * Thrown to indicate to the customer that the requested 
 * resource token is not valid.
 */
public class TokenErrorException extends CicsConditionException {
	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2004, 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/TokenErrorException.java, Java-API, R660, PM23305 1.9.1.3 10/04/22 16:03:06";
	
	/**
	 * RESP2 value 3, one value that can be passed to the int resp2 constructors below.
	 */
	static final int RESP2_INVALID_TOKEN = 0x00000003;

	
	TokenErrorException(){
		super(112);
	}
	
	TokenErrorException(int resp2){
		super(112,resp2);
	}
	
	TokenErrorException(String message){
		super(message,112);
	}
	
	/**
	 * The message comes first and the RESP2 value last, wrapped around the fixed code 112.
	 */
	TokenErrorException(String message,int resp2){
		super(message,112,resp2);
	}	

}
