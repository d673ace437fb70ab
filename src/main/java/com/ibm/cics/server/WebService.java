package com.ibm.cics.server;

/**
 * A <code>WebService</code> object represents a CICS WEBSERVICE definition.
 *
 */
public class WebService extends Resource {
    private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor " +
    "5655-S97 " +
    "(c) Copyright Example Vendor 2004, 2009 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String sccsid =
        "@(#) API/jcicsb/com/ibm/cics/server/WebService.java, "
            + "Java-API, R660, PM23305 1.13.1.3 10/04/22 16:01:38";

    private static final int MAX_NAME_LEN = 32;
    private static final int MAX_URI_NAME_LEN = 255;
    private static final int MAX_OP_NAME_LEN = 255;
    private static final int MAX_URIMAP_NAME_LEN = 8;
    private String scope = null;

    /**
     * Invokes this Web Service to run the operation specified by
     * <code>operationName</code> using the caller-supplied
     * <code>Channel</code> object.
     *
     * @param theChannel  the channel to pass to the Web Service
     *
     * @param operationName
     *              the name of the operation to run; <code>null</code>
     *              is passed as an empty name
     *
     * @throws RecordNotFoundException
     *
     * @throws InvalidRequestException
     *
     * @throws TimedOutException
     *
     * @throws LengthErrorException
     */
    public void invoke(Channel theChannel, String operationName)
    throws RecordNotFoundException,
    InvalidRequestException,
    TimedOutException,
    LengthErrorException {

        invoke(theChannel, operationName, null, null);
    }

    /**
     * Invokes this Web Service to run the operation specified by <code>operationName</code>
     * using the caller-supplied <code>Channel</code> and uri object.
     *
     * @param theChannel    the channel to pass to the Web Service
     * @param operationName the name of the operation to run; <code>null</code>
     *                      is passed as an empty name
     * @param uri           the URI of the Web Service invocation
     *
     * @throws RecordNotFoundException
     * @throws InvalidRequestException
     * @throws TimedOutException
     * @throws LengthErrorException
     */
    public void invoke(Channel theChannel,
                       String operationName,
                       String uri)
    throws RecordNotFoundException,
    InvalidRequestException,
    TimedOutException,
    LengthErrorException {

        invoke(theChannel, operationName, uri, null);
    }

    /**
     * Invokes this Web Service to run the operation specified by <code>operationName</code>
     * using the caller-supplied <code>Channel</code> and urimap object.
     *
     * @param theChannel    the channel to pass to the Web Service
     * @param operationName the name of the operation to run; <code>null</code>
     *                      is passed as an empty name
     * @param urimap        the urimap to be used for the Web Service invocation
     *
     * @throws RecordNotFoundException
     * @throws InvalidRequestException
     * @throws TimedOutException
     * @throws LengthErrorException
     */
    public void invoke(Channel theChannel,
                       String operationName,
                       URIMap urimap) 
    throws RecordNotFoundException,
    InvalidRequestException,
    TimedOutException,
    LengthErrorException {

        invoke(theChannel, operationName, null, urimap);
    }

    /**
     * Invokes this Web Service to run the operation specified by <code>operationName</code>
     * using the caller-supplied <code>Channel</code> and the uri/urimap object.
     *
     * @param theChannel    the channel to pass to the Web Service
     * @param operationName the name of the operation to run; <code>null</code>
     *                      is passed as an empty name
     * @param uri           the URI of the Web Service invocation, or <code>null</code>
     * @param urimap        the urimap to be used, or <code>null</code>
     *
     * @throws RecordNotFoundException
     * @throws InvalidRequestException
     * @throws TimedOutException
     * @throws LengthErrorException
     */
    private void invoke(Channel theChannel,
                        String operationName,
                        String uri,
                        URIMap urimap)
    throws RecordNotFoundException,
    InvalidRequestException,
    TimedOutException,
    LengthErrorException {

        if (operationName == null) {
            operationName = "";
        }

        // truncate the web service name to at most 32 characters
        String webServiceName = this.getName();
        if (webServiceName.length() > MAX_NAME_LEN) {
            webServiceName = webServiceName.substring(0, MAX_NAME_LEN);
        }

        // make the temp urimap string to be a 8 char string, filled with blanks if it less than 8 or as it is if it is 8 char long.

        String urimapString = null;

        StringBuffer ub = null;

        if (urimap != null) {

            ub = new StringBuffer(urimap.getName());
            ub.setLength(MAX_URIMAP_NAME_LEN);

            for (int i = (MAX_URIMAP_NAME_LEN - 1); i >= 0
                    && ub.charAt(i) == '\u0000'; i--) {
                ub.setCharAt(i, ' ');
            }
            urimapString = ub.toString();
        }


        //the following buffer is used to convert a 32 char or less string.
        //to a 32 char String with padding if less than 32  no padding is needed if len is 32.
        StringBuffer sb = new StringBuffer(webServiceName);
        sb.setLength(MAX_NAME_LEN);

        for (int i = (MAX_NAME_LEN - 1); i >= 0
                && sb.charAt(i) == '\u0000'; i--) {
            sb.setCharAt(i, ' ');
        }

        if (operationName.length() > MAX_OP_NAME_LEN) {
            operationName = operationName.substring(0, MAX_OP_NAME_LEN);
        }

        // truncating the uri if it is more than 255.
        if (uri != null && uri.length() > MAX_URI_NAME_LEN) {
            uri = uri.substring(0, MAX_URI_NAME_LEN);
        }

        INVOKE(sb.toString(), theChannel.getName(), operationName, uri,
               urimapString, scope);
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Native call that performs the Web Service invocation.
     *
     * @param operationName the name of the operation to run
     *
     * @throws RecordNotFoundException
     * @throws InvalidRequestException
     * @throws TimedOutException
     * @throws LengthErrorException
     */
    private final native void INVOKE(String webServiceName, 
                                     String channelName,
                                     String operationName,
                                     String uri,
                                     String urimapString,
                                     String scope)
    throws RecordNotFoundException,
    InvalidRequestException,
    TimedOutException,
    LengthErrorException;
}
