package com.ibm.cics.server;

/**
 * The <code>HttpClientResponse</code> class wraps the response received from an HTTP server.
 * <p>
 * The response is read from an <code>HttpSession</code> on which
 * an <code>HttpClientRequest</code> has been sent.
 * <p>
 */

public class HttpClientResponse {

    /**
     * The status, media type, charset and body state fields are never assigned by Java code in
     * this class after the constructor.
     */
    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/HttpClientResponse.java, Java-API, R660, PM23305 1.15.1.3 10/04/22 16:01:43";

    Gas gas;

    /**
     * Option not set.
     * <p>
     *
     */
    public static final int NOTSET = -1;

    // The following are private values
    // to satisfy the RECEIVE API

    private static final int TRUNCATEYES = -1;
    /**
     * TRUNCATEYES has the same value as NOTSET (-1), so the default truncate setting also reads as
     * "not set".
     */
    private static final int TRUNCATENO = -2;

    private static final int BODYCOMPLETE = 0;
    private static final int BODYTRUNCATED = 1;
    private static final int BODYPARTIAL = 2;

    /**
     * The default receive limit is 32767 bytes, the largest signed 16-bit value.
     */
    private static final int DEFAULTMAXLENGTH = 0x7fff;

    private static final int CLICONVERT = 743;
    private static final int NOCLICONVERT = 744;

    private static final int RESP2_NO_CURRENT_CHANNEL = 145;
    /**
     * Both reason codes are 1; the exception type, not the code, tells a container name from a
     * channel name.
     */
    private static final int RESP2_CONTAINER_NAME_INVALID = 1;
    private static final int RESP2_CHANNEL_NAME_INVALID = 1;

    // Private fields and methods

    private int clientConvert = NOTSET;
    private int maxLength;
    private int truncate;
    private int bodyState;
    private int statusCode;
    private String statusText;
    private String mediaType;
    private String bodyCharset;

    private native byte[] RECEIVE(
            byte[] sessionToken,
            int maxLength,
            int clientConvert,
            int truncate)
            throws InvalidRequestException,
            IOErrorException,
            NotOpenException,
            TimedOutException;

    private native String READ(
            byte[] sessionToken,
            String header)
            throws InvalidRequestException,
            NotOpenException;

    private native void STARTBROWSE(byte[] sessionToken)
            throws InvalidRequestException, NotOpenException, LogicException;

    private native void ENDBROWSE(byte[] sessionToken)
            throws NotOpenException, LogicException;

    private native NameValueData READNEXT(byte[] sessionToken)
            throws NotOpenException, LogicException, EndOfFileException;

    private native void RECCONT(byte[] sessionToken,
            String toContainer,
            String toChannel)
            throws InvalidRequestException,
            com.ibm.cics.server.IOErrorException,
            NotOpenException,
            TimedOutException,
            com.ibm.cics.server.ChannelErrorException,
            ContainerErrorException;

    /**
     * Creates an <code>HttpClientResponse</code> with default settings.
     * <p>
     */
    public HttpClientResponse() {
        clientConvert = NOTSET;
        maxLength = DEFAULTMAXLENGTH;
        // By default, data beyond maxLength is truncated rather than raising an error.
        truncate = TRUNCATEYES;
        // These remain NOTSET or null until set by the receive. Until then, the status getters
        // throw and the isBody* checks return false.
        bodyState = NOTSET;
        statusCode = NOTSET;
        statusText = null;
        mediaType = null;
        bodyCharset = null;
    }

    /**
     * HTTP client conversion is to be used.
     * <p>
     */
    public void setClientConvert() {
        clientConvert = CLICONVERT;
    }

    /**
     * HTTP client conversion is not to be used.
     * <p>
     */
    public void setNoClientConvert() {
        clientConvert = NOCLICONVERT;
    }

    /**
     * If the data exceeds the buffer, then it is NOT truncated
     * when a <code>getContent</code> method is issued.
     * <p>
     */
    public void setNoTruncate() {
        truncate = TRUNCATENO;
    }

    /**
     * If the data exceeds the buffer, then it is truncated
     * when a <code>getContent</code> method is issued,
     * and the result returned to caller.
     * This is the default behaviour of a <code>HttpClientResponse</code>,
     * if this method is not called prior to a <code>getContent</code> method.
     * <p>
     */
    public void setTruncate() {
        truncate = TRUNCATEYES;
    }

    /**
     * The method sets input parameter that specifies the maximum length
     * of the data to be received.
     * The default is 32767 bytes.
     * <p>
     * @param inMaxLength The maximum length of the data in the HTTP Client Response.
     * @exception LengthErrorException inMaxLength is less than 1.
     */

    public void setMaxLength(int inMaxLength)
            throws LengthErrorException {

        // Zero and negative lengths are rejected. Any positive value is accepted, with no upper
        // bound checked here.
        if (inMaxLength < 1)
            throw new LengthErrorException("maxLength less than 1");
        else
            maxLength = inMaxLength;

    }

    /**
     * Returns the server data content of an
     * <code>HttpClientResponse</code> as a byte array.
     * <p>
     * The maximum data size can be set with the
     * <code>setMaxLength</code> method.
     * <p>
     * @param session An <code>HttpSession</code> from which to extract the data.
     * @return The body data of an <code>HttpClientResponse</code>.
     * @exception InvalidRequestException Invalid request.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotOpenException HTTP connection not open.
     * @exception TimedOutException The request timed out.
     * <p>
     */
    public byte[] getContent(HttpSession session)
            throws InvalidRequestException,
            com.ibm.cics.server.IOErrorException,
            NotOpenException,
            TimedOutException {
        // At most maxLength bytes are asked for, and truncate decides what happens to the rest.
        return RECEIVE(session.getSessionToken(),
                maxLength,
                clientConvert,
                truncate);
    }

    /**
     * Returns the server data content of an
     * <code>HttpClientResponse</code>
     * as a <code>Container</code> in the named channel.
     * The data is loaded into the named container in the named channel.
     * <p>
     * @param session  An <code>HttpSession</code> from which to extract the data.
     * @param toContainer A string containing the name of the container.
     * @param toChannel A string containing the name of the channel.
     * @return The newly populated container.
     * @exception InvalidRequestException Invalid request, or no current task.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotOpenException HTTP connection not open.
     * @exception ChannelErrorException Channel name is null or not valid.
     * @exception TimedOutException The request timed out.
     * @exception ContainerErrorException Container name is null or not valid.
     * <p>
     */
    public Container getContentAsContainer(HttpSession session,
            String toContainer,
            String toChannel)
            throws InvalidRequestException,
            com.ibm.cics.server.IOErrorException,
            NotOpenException,
            TimedOutException,
            com.ibm.cics.server.ChannelErrorException,
            ContainerErrorException {

        // Check input parameters
        if (toContainer == null) {
            throw new ContainerErrorException("Null toContainer",
                    RESP2_CONTAINER_NAME_INVALID);
        } // Null toContainer

        // The names are checked for null before padding, because spacePad would pass null straight
        // through.
        if (toChannel == null) {
            throw new ChannelErrorException("Null toChannel",
                    RESP2_CHANNEL_NAME_INVALID);
        } // Null toChannel

        // Container and channel names are padded or truncated to 16 chars, so a longer name is
        // silently cut.
        toContainer = spacePad(toContainer, ChannelFactory.MAX_NAME_LEN);
        toChannel = spacePad(toChannel, ChannelFactory.MAX_NAME_LEN);

        RECCONT(session.getSessionToken(),
                toContainer,
                toChannel);

        /*
         * The channel and container are now populated in CICS,
         * so obtain Java objects that refer to them.
         */
        Task t = Task.getTask();

        // This check runs only after RECCONT, so the data is already in the container when it
        // throws.
        if (t == null) {
            throw new InvalidRequestException("Task.getTask failed");
        } // no current task

        Channel chan;
        try {
            // The channel is created first. If that fails for any reason, for example because the
            // channel already exists, the existing channel is looked up by name instead.
            chan = t.createChannel(toChannel);
        } // If creating fails, for example because the
        // channel already exists, return the existing one
        catch (Exception e) {
            chan = t.returnChannel(toChannel);
        }

        // setDataInCICS marks the container so its data is taken to be held in CICS rather than in
        // this object.
        Container cont = chan.returnContainer(toContainer);
        // Data now in CICS ...
        cont.setDataInCICS();
        return cont;
    } // getContentAsContainer

    /**
     * Returns the server data content of an <code>HttpClientResponse</code>
     * as a <code>Container</code> in the current channel.
     * The data is loaded into the named container in the current channel.
     * If no current channel exists
     * an <code>InvalidRequestException</code> is thrown.
     * <p>
     *
     * @param session  An <code>HttpSession</code> from which to extract the data.
     * @param inToContainer A string containing the name of the container.
     * @return The newly populated container.
     * @exception InvalidRequestException Invalid request, or no current channel.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotOpenException HTTP connection not open.
     * @exception TimedOutException The request timed out.
     * @exception  ChannelErrorException Channel specified is not valid.
     * @exception  ContainerErrorException Container name is null or not valid.
     * <p>
     */
    public Container getContentAsContainer(HttpSession session, String inToContainer)
            throws InvalidRequestException,
            com.ibm.cics.server.IOErrorException,
            NotOpenException,
            TimedOutException,
            com.ibm.cics.server.ChannelErrorException,
            ContainerErrorException {

        if (inToContainer == null) {
            throw new ContainerErrorException("Null toContainer",
                    RESP2_CONTAINER_NAME_INVALID);
        } // Null toContainer

        // Need to pad to 16 bytes
        inToContainer = spacePad(inToContainer, ChannelFactory.MAX_NAME_LEN);

        /*
         * We need to know the name of the channel
         * ... use the current channel.
         */
        Task t = Task.getTask();
        // Only the current channel can receive the data, and without one the request fails before
        // anything is read.
        Channel chan = t.getCurrentChannel();

        if (chan == null) {
            throw new InvalidRequestException("No current channel",
                    RESP2_NO_CURRENT_CHANNEL);
        } // no current channel

        // The channel name comes from the Channel object as is; only the container name is padded.
        RECCONT(session.getSessionToken(),
                inToContainer,
                chan.getName());

        Container cont = chan.returnContainer(inToContainer);
        // Data now in CICS ...
        cont.setDataInCICS();
        return cont;

    } // getContentAsContainer

    /**
     * Returns the status code of an <code>HttpClientResponse</code>.
     * <p>
     * @return The status code returned by the HTTP server.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public int getStatusCode() throws InvalidRequestException {
        // A status code of -1 cannot be told apart from "not yet received".
        if (statusCode == NOTSET)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return statusCode;
    }

    /**
     * Returns the status text of an <code>HttpClientResponse</code>.
     * <p>
     * @return The text associated with the return <code>Status Code</code>.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public String getStatusText() throws InvalidRequestException {
        if (statusText == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return statusText;
    }

    /**
     * Returns the media type set for the HTTP client response.
     * <p>
     * @return The media type set for the HTTP client response.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     *
     */
    public String getMediaType() throws InvalidRequestException {
        if (mediaType == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return mediaType;
    }

    /**
     * Returns the media type set for the HTTP client response.
     * The return data is trimmed of preceding and trailing spaces.
     * <p>
     * @return The trimmed media type set for the HTTP client response.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public String getMediaTypeTrim() throws InvalidRequestException {
        if (mediaType == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return mediaType.trim();
    }

    /**
     * Returns the character set for the HTTP client response.
     * <p>
     * @return The character set set for the HTTP client response.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public String getCharacterset() throws InvalidRequestException {
        // getCharacterset returns the raw, padded value, while getBodyCharset and
        // getCharactersetTrim return the same field trimmed.
        if (bodyCharset == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return bodyCharset;
    }

    /**
     * Returns the character set for the HTTP client response.
     * The return data is trimmed of preceding and trailing spaces.
     * <p>
     * @return The trimmed character set set for the HTTP client response.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public String getCharactersetTrim() throws InvalidRequestException {
        if (bodyCharset == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return bodyCharset.trim();
    }

    /**
     * Returns the character set for the body data.
     * The return data is trimmed of preceding and trailing spaces.
     * <p>
     * @return The trimmed character set set for the body data.
     * @exception InvalidRequestException getContent() or getContentAsContainer() not called.
     */
    public String getBodyCharset() throws InvalidRequestException {
        if (bodyCharset == null)
            throw new InvalidRequestException("getContent() or getContentAsContainer() not called");
        else
            return bodyCharset.trim();
    }

    /**
     * If true the body was complete.
     * <p>
     *
     */
    public boolean isBodyComplete() {
        // A body state still at NOTSET makes all three isBody* checks false.
        boolean bodyComplete = false;
        if (bodyState == BODYCOMPLETE)
            bodyComplete = true;
        return bodyComplete;
    }

    /**
     * If true the body was truncated.
     * <p>
     *
     */
    public boolean isBodyTruncated() {
        boolean bodyTruncated = false;
        if (bodyState == BODYTRUNCATED)
            bodyTruncated = true;
        return bodyTruncated;
    }

    /**
     * If <code>true</code> the body was partial.
     * <p>
     *
     */
    public boolean isBodyPartial() {
        boolean bodyPartial = false;
        if (bodyState == BODYPARTIAL)
            bodyPartial = true;
        return bodyPartial;
    }

    /**
     * Returns the value of an HTTP response header.
     * <p>
     * @param session An <code>HttpSession</code> to read the HTTP response from.
     * @param inHeader The name of the HTTP response header to retrieve.
     * @return The value of the retrieved HTTP header.
     * <p>
     *
     */
    public String getHeader(HttpSession session, String inHeader)
            throws InvalidRequestException, NotOpenException {
        return READ(session.getSessionToken(), inHeader);
    }

    /**
     * Initiates header browsing.
     * Use this method with <code>getNextHeader</code> and <code>endBrowseHeader</code>.
     * <p>
     * @param session An <code>HttpSession</code> to start browsing.
     * <p>
     */
    public void startBrowseHeader(HttpSession session)
            throws InvalidRequestException, NotOpenException, LogicException {
        STARTBROWSE(session.getSessionToken());
    }

    /**
     * Returns the next HTTP response header of a browse started with
     * <code>startBrowseHeader</code>.
     * When called for the first time, returns the first header.
     * On subsequent calls, returns the following header.  When
     * all the headers have been browsed, throws
     * <code>EndOfFileException</code>.
     * <p>
     * @param session An <code>HttpSession</code> to read the next header from
     * in the browse.
     * @return An <code>HttpHeader</code> containing the
     * name and value of the HTTP response header.
     * <p>
     */
    public HttpHeader getNextHeader(HttpSession session)
            throws LogicException, NotOpenException, EndOfFileException {
        // The cast holds only if the native browse returns HttpHeader objects. A plain
        // NameValueData would throw ClassCastException.
        return (HttpHeader) READNEXT(session.getSessionToken());

    }

    /**
     * Ends the browse operation.  Once this method has been issued, you can
     * only use <code>getNextHeader</code> if you issue <code>startBrowseHeader</code> again.
     * <p>
     *  @param session An <code>HttpSession</code>  to read headers from.
     * <p>
     */
    public void endBrowseHeader(HttpSession session)
            throws LogicException, NotOpenException {
        // After this, getNextHeader needs a new startBrowseHeader.
        ENDBROWSE(session.getSessionToken());
    }

    /**
     * Pads a string with spaces to a specified length, truncating
     * it if it is longer.
     * If fieldLength <= 0 or data is null then data is returned unaltered
     * <p>
     * @param data The data string to pad.
     * @param fieldLength The desired length of the String.
     * @return The padded String.
     * <p>
     */

    private String spacePad(String data, int fieldLength) {

        // Ignore non-positive lengths or no string
        if (fieldLength <= 0 || data == null)
            return data;

        // Pad to specified length with blanks
        for (int i = 0; i < fieldLength; i++)
            data = data + " ";

        // Truncate to specified length
        return data.substring(0, fieldLength);

    }

}
