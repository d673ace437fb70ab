/*
 * Reports a code page failure as a CicsConditionException. Every constructor forwards the fixed
 * code 125, with an optional message and an optional resp2 detail, and Channel.deleteContainer
 * lists it among the exceptions it declares.
 */
package com.ibm.cics.server;

/**
 * <code>CodePageErrorException</code>, returned from CICS,  contains error information related to Code Page operations
 */

public class CodePageErrorException extends CicsConditionException {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2004, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/CodePageErrorException.java, Java-API, R660, PM23305 1.7.1.3 10/04/22 16:02:33";

	/**
	 * The constructors are package-private, so only code in com.ibm.cics.server can create this
	 * exception.
	 */
	CodePageErrorException() {
		super(125);
	}

	CodePageErrorException(int resp2) {
		super(125, resp2);
	}

	CodePageErrorException(String s) {
		super(s, 125);
	}

	CodePageErrorException(String s, int resp2) {
		super(s, 125, resp2);
	}

}
