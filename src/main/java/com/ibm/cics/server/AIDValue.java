/*
 * Holds the attention identifier byte for each terminal key (ENTER, CLEAR, PA1 to PA3, PF1 to
 * PF24), plus NULL, so callers can compare a received AID byte against a named constant instead of
 * a raw number.
 */
package com.ibm.cics.server;

/**
 * Attention identifier (AID) byte values for the terminal keys.
 */
public class AIDValue {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2001, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/AIDValue.java, Java-API, R660, PM23305 1.16.1.3 10/04/22 16:02:25";

	/**
	 * The private constructor prevents instances, because the class serves only its static
	 * constants.
	 */
	private AIDValue() {
	}

	/**
	 * NULL is zero, which differs from every key value defined here.
	 */
	public final static byte NULL = 0;

	public final static byte ENTER = (byte) 0x7D;

	public final static byte CLEAR = (byte) 0x6D;

	public final static byte PA1 = (byte) 0x6C;

	public final static byte PA2 = (byte) 0x6E;

	public final static byte PA3 = (byte) 0x6B;

	/**
	 * Values above 0x7F need the byte cast. For example, 0xF1 is 241 as an int but is stored as
	 * -15, so an int read elsewhere must be cast or masked with 0xFF before it is compared.
	 */
	public final static byte PF1 = (byte) 0xF1;

	public final static byte PF2 = (byte) 0xF2;

	public final static byte PF3 = (byte) 0xF3;

	public final static byte PF4 = (byte) 0xF4;

	public final static byte PF5 = (byte) 0xF5;

	public final static byte PF6 = (byte) 0xF6;

	public final static byte PF7 = (byte) 0xF7;

	public final static byte PF8 = (byte) 0xF8;

	public final static byte PF9 = (byte) 0xF9;

	/**
	 * PF10 to PF12 leave the 0xF1–0xF9 run for 0x7A–0x7C, and PF13 and PF22 start new runs, so a
	 * PF number cannot be found by subtracting from the byte.
	 */
	public final static byte PF10 = (byte) 0x7A;

	public final static byte PF11 = (byte) 0x7B;

	public final static byte PF12 = (byte) 0x7C;

	public final static byte PF13 = (byte) 0xC1;

    public final static byte PF14 = (byte) 0xC2;

    public final static byte PF15 = (byte) 0xC3;

    public final static byte PF16 = (byte) 0xC4;

    public final static byte PF17 = (byte) 0xC5;

    public final static byte PF18 = (byte) 0xC6;

    public final static byte PF19 = (byte) 0xC7;

    public final static byte PF20 = (byte) 0xC8;

    public final static byte PF21 = (byte) 0xC9;

    public final static byte PF22 = (byte) 0x4A;

    public final static byte PF23 = (byte) 0x4B;

    public final static byte PF24 = (byte) 0x4C;

}
