/*
 * Signals a failed CCSID conversion as a CicsConditionException. The four package-private
 * constructors differ only in whether a message and a resp2 detail are given, and each passes the
 * same fixed code, 123, to the superclass, so every instance carries it.
 */
package com.ibm.cics.server;

/**
 * <code>CCSIDErrorException</code>, returned from CICS,  contains error information related to CCSID conversion operations
 */
public class CCSIDErrorException extends CicsConditionException {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2004, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/CCSIDErrorException.java, Java-API, R660, PM23305 1.9.1.3 10/04/22 16:02:27";

	CCSIDErrorException() {
		super(123);
	}

	CCSIDErrorException(int resp2) {
		super(123, resp2);
	}

	CCSIDErrorException(String s) {
		super(s, 123);
	}

	CCSIDErrorException(String s, int resp2) {
		super(s, 123, resp2);
	}

}
