package com.ibm.cics.server;

/**
 * The <code>HttpHeader</code> class contains an HTTP header field
 * name and value.
 * <p>
 * The HTTP protocol headers are
 * returned to the CICS Application Programmer
 * as name value tuples.
 *
 */

public class HttpHeader extends NameValueData {

    /**
     * The name and value are held by NameValueData. This class adds only the header-specific name.
     */
    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/HttpHeader.java, Java-API, PEG 1.15 09/07/07 19:13:55";

    /**
     * Constructs an empty <code>HttpHeader</code> object.
     */
    HttpHeader() {
        super();
    }

    /**
     * Constructs an <code>HttpHeader</code> object containing the given
     * header field and value.
     *
     * @param header The HTTP header field.
     * @param value The HTTP header value.
     */
    HttpHeader(byte[] header, byte[] value) {
        // Header and value arrive as raw bytes and are passed unchanged to NameValueData.
        super(header, value);
    }

    /**
     * This returns the name of the HTTP header field.
     *
     * @return A string containing the HTTP header field.
     *
     * @deprecated Superseded by <code>getName()</code> method
     */
    @Deprecated
    public String getHeader() {
        // This returns exactly what getName returns.
        return getName();
    }
}
