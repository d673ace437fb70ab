/*
 * Reports a failed Channel operation. Each package-private constructor forwards the fixed code 122
 * to CicsConditionException, with an optional message and an optional resp2 detail, so every
 * instance carries the same code.
 */
package com.ibm.cics.server;

/**
 * Occurs when a <code>Channel</code> method call fails, contains details
 * of the failure.
 */

public class ChannelErrorException extends CicsConditionException {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2004, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/ChannelErrorException.java, Java-API, R660, PM23305 1.10.1.3 10/04/22 16:02:28";

	ChannelErrorException() {
		super(122);
	}

	ChannelErrorException(int resp2) {
		super(122, resp2);
	}

	ChannelErrorException(String s) {
		super(s, 122);
	}

	ChannelErrorException(String s, int resp2) {
		super(s, 122, resp2);
	}

	/**
	 * Resp2 value 1 is used by Channel and ChannelFactory when a name is longer than sixteen
	 * characters or when a channel of that name already exists.
	 */
	final static int RESP2_BAD_CHANNEL_NAME = 1;

}
