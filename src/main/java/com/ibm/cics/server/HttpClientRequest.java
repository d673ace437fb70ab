package com.ibm.cics.server;

/**
 * The HttpClientRequest class is used to send an HTTP request to an HTTP server.
 * <p>
 * To send an HTTP request, create an <code>HttpClientRequest</code>
 * and wrap an existing connection using an <code>HttpSession</code>.
 * Then add the data content to create a complete HTTP request.
 * <p>
 *
 */

public class HttpClientRequest {

    private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/HttpClientRequest.java, Java-API, R660, PM23305 1.13.1.3 10/04/22 16:01:42";

    /**
     * Option not set.
     * <p>
     *
     */
    public static final int NOTSET = -1;

    // The following are private values
    // to satisfy the SEND API

    private static final int POST = 636;
    /**
     * These are native option codes handed to SEND, not HTTP text. Only the native side gives them
     * meaning.
     */
    private static final int GET = 748;
    private static final int HEAD = 750;
    private static final int PUT = 749;
    private static final int TRACE = 760;
    private static final int OPTIONS = 759;
    private static final int DELETE = 292;

    /**
     * EXPECT is set only through setActionExpect. It is never cleared by the chunk resets below.
     */
    private static final int EXPECT = 747;

    /**
     * CLOSE and NOCLOSE stay unset until a setter picks one. NOTSET is passed through as -1.
     */
    private static final int CLOSE = 741;
    private static final int NOCLOSE = 742;

    private static final int CLICONVERT = 743;
    private static final int NOCLICONVERT = 744;

    /**
     * CHUNKYES marks a body chunk and CHUNKEND the final empty chunk. Every other send passes
     * NOTSET here.
     */
    private static final int CHUNKYES = 736;
    private static final int CHUNKEND = 737;

    /**
     * The docStatus value is sent only by sendDocument; the other send methods pass NOTSET.
     */
    private static final int DOCDELETE = 295;
    private static final int NODOCDELETE = 296;

    private static final int AUTHENTICATE_BASIC = 1092;
    private static final int AUTHENTICATE_NONE = 496;

    /**
     * A null or deleted container in sendContainer is reported with this reason code.
     */
    private static final int RESP2_CONTAINER_NOT_FOUND = 2;

    /**
     * Every int option starts as NOTSET (-1) and every string as null, meaning "not given" to the
     * native call.
     */
    private int method = NOTSET;
    private String characterset = null;
    private String mediaType = null;
    private int closeStatus = NOTSET;
    private int action = NOTSET;
    private String urimap = null;
    private String path = null;
    /**
     * Path and query lengths are kept beside the strings and set from String.length(), a count of
     * chars.
     */
    private int pathLength = NOTSET;
    private String queryString = null;
    private int queryStringLength = NOTSET;
    private int clientConvert = NOTSET;
    private int docStatus = NOTSET;

    private int authenticate = NOTSET;
    private String userName = null;
    private int userNameLength = NOTSET;
    private String password = null;
    private int passwordLength = NOTSET;

    Gas gas;

    private native void SEND(
            byte[] sessionToken,
            byte[] docToken,
            byte[] from,
            int fromLength,
            int method,
            int clientConvert,
            String characterset,
            String mediaType,
            String path,
            int pathLength,
            String urimap,
            String queryString,
            int queryStringLength,
            int action,
            int closeStatus,
            int chunkStatus,
            int docStatus,
            int authenticate,
            String userName,
            int userNameLength,
            String password,
            int passwordLength,
            String container,
            String channel)
            throws InvalidRequestException,
            RecordNotFoundException,
            com.ibm.cics.server.IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException;

    private native void WRITE(
            byte[] sessionToken,
            String header,
            String data)
            throws InvalidRequestException,
            NotOpenException;

    /**
     * Construct an <code>HttpClientRequest</code> of the specified type.
     * <p>
     * The value of type <code>POST</code> or <code>GET</code> or <code>HEAD</code> OR <code>PUT</code>
     * <code>TRACE</code> <code>OPTIONS</code> or <code>DELETE</code>,
     * compared case-insensitively.
     *
     * @param type <code>POST</code> or <code>GET</code> or <code>HEAD</code>or <code>PUT</code> or <code>TRACE</code> or <code>OPTIONS</code> or <code>DELETE</code>
     * <p>
     *
     */

    public HttpClientRequest(String type) {

        // Each test is independent, so an unrecognised type leaves method as NOTSET rather than
        // failing. A null type throws NullPointerException.
        if (type.equalsIgnoreCase("POST"))
            method = POST;
        if (type.equalsIgnoreCase("GET"))
            method = GET;
        if (type.equalsIgnoreCase("HEAD"))
            method = HEAD;
        if (type.equalsIgnoreCase("PUT"))
            method = PUT;
        if (type.equalsIgnoreCase("TRACE"))
            method = TRACE;
        if (type.equalsIgnoreCase("OPTIONS"))
            method = OPTIONS;
        if (type.equalsIgnoreCase("DELETE"))
            method = DELETE;

    }

    /**
     * Construct an <code>HttpClientRequest</code> of the specified type.
     * <p>
     * The value of type <code>POST</code> or <code>GET</code> or <code>HEAD</code>
     * <code>TRACE</code> <code>OPTIONS</code> <code>DELETE</code> or <code>PUT</code>.
     * <p>
     * The value of the second parameter sets the media type.
     *
     * @param type <code>POST</code> or <code>GET</code> or <code>HEAD</code> or <code>PUT</code> or <code>DELETE</code>
     * <code>TRACE</code> or <code>OPTIONS</code>
     * @param theMediaType media type.
     * <p>
     */

    public HttpClientRequest(String type, String theMediaType) {

        this(type);

        // Media type is always padded or truncated to 56 chars; for example "text/xml" becomes 8
        // chars plus 48 spaces.
        mediaType = spacePad(theMediaType, 56);

    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>POST</code>.
     * <p>
     */
    public void setMethodPost() {
        method = POST;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>GET</code>.
     * <p>
     */
    public void setMethodGet() {
        method = GET;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>HEAD</code>.
     * <p>
     */
    public void setMethodHead() {
        method = HEAD;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>PUT</code>.
     * <p>
     */
    public void setMethodPut() {
        method = PUT;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>TRACE</code>.
     * <p>
     */
    public void setMethodTrace() {
        method = TRACE;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>OPTIONS</code>.
     * <p>
     */
    public void setMethodOptions() {
        method = OPTIONS;
    }

    /**
     * Set the type of the <code>HttpClientRequest</code> to <code>DELETE</code>.
     * <p>
     */
    public void setMethodDelete() {
        method = DELETE;
    }

    /**
     * Set the characterset to be used.
     * @param characterset characterset.
     * <p>
     */
    public void setCharacterset(String characterset) {
        // As this is true string, the length needs to
        // be set to the max length of 40
        this.characterset = spacePad(characterset, 40);

        // Use of characterset implies client conversion
        clientConvert = CLICONVERT;

    }

    /**
     * Set the close condition on the connection at the completion of the
     * request.
     * <p>
     */
    public void setClose() {
        closeStatus = CLOSE;
    }

    /**
     * Do not close the connection at the completion of the request.
     * <p>
     */
    public void setNoClose() {
        closeStatus = NOCLOSE;
    }

    /**
     * Set the EXPECT action on the request.
     * <p>
     */
    public void setActionExpect() {
        action = EXPECT;
    }

    /**
     * The value of <code>mediaType</code> must
     * contain the selected HTTP content type.
     * <p>
     * For example, set <code>mediaType</code> to <code>text/xml</code>
     * to send an HTTP request in XML format.
     * <p>
     * @param inMediaType MediaType.
     */
    public void setMediaType(String inMediaType) {
        mediaType = spacePad(inMediaType, 56);
    }

    /**
     * Set the PATHINFO value for an HTTP request.
     * The value of the path is the standard HTTP pathname.
     * <p>
     * @param inPath A PATHINFO value for an HTTP request.
     */
    public void setPath(String inPath) {
        path = inPath;
        // A null path throws NullPointerException here. The path is not padded, and its length
        // travels separately.
        pathLength = path.length();
    }

    /**
     * Set the URIMAP name.
     * <p>
     */
    public void setUrimap(String inUrimap) {
        // As this is a true string, the length needs to
        // be set to the max length of 8
        urimap = spacePad(inUrimap, 8);
    }

    /**
     * Request client conversion of the data.
     */
    public void setClientConvert() {
        // This leaves any characterset in place, unlike setNoClientConvert, which clears it.
        clientConvert = CLICONVERT;
    }

    /**
     * Request no client conversion of the data.
     */
    public void setNoClientConvert() {
        // NOCLICONVERT and a characterset are never sent together, because the characterset is
        // dropped here.
        clientConvert = NOCLICONVERT;

        // We don't allow the clientConvert
        // and characterset parameters to both be set at the same time
        characterset = null;
    }

    /**
     * Set the Query String value for an HTTP request.
     *
     * @param inQuery A Query String value for an HTTP request.
     */
    public void setQueryString(String inQuery) {
        queryString = inQuery;
        // A null query string throws NullPointerException here.
        queryStringLength = queryString.length();
    }

    /**
     * Request that the <code>Document</code> used to build the request is deleted.
     * <p>
     */

    public void setDocDelete() {
        docStatus = DOCDELETE;
    }

    /**
     * Request that the <code>Document</code> used to build the request is not deleted.
     * <p>
     */

    public void setNoDocDelete() {
        docStatus = NODOCDELETE;
    }

    /**
     * The <code>HttpClientRequest</code> will not use any authentication
     * to communicate with the HTTP server.
     * <p>
     */

    public void setAuthenticationNone() {
        authenticate = AUTHENTICATE_NONE;
        userName = null;
        // Cleared credentials read as "not given".
        userNameLength = NOTSET;
        password = null;
        passwordLength = NOTSET;
    }

    /**
     * Client basic authentication is required for all HTTP requests.
     * No user name or password is set by this method; any previously
     * set values are cleared.
     * <p>
     */

    public void setAuthenticationBasic() {
        // Basic mode with no credentials: name and password are cleared, leaving them to the
        // native side.
        authenticate = AUTHENTICATE_BASIC;
        userName = null;
        userNameLength = NOTSET;
        password = null;
        passwordLength = NOTSET;
    }

    /**
     * Set basic authentication and
     * specify the user name and password for all HTTP requests.
     * <p>
     *
     * @param userName User name.
     * @param password Password.
     */

    public void setAuthenticationBasic(
            String userName,
            String password) {
        authenticate = AUTHENTICATE_BASIC;
        this.userName = userName;
        // Both values must be non-null, or this throws NullPointerException after authenticate and
        // userName are already changed.
        userNameLength = userName.length();
        this.password = password;
        passwordLength = password.length();

    }

    /**
     * Send the contents of a <code>Document</code> as an HTTP request to an HTTP server.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param document A <code>Document</code> to be sent.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendDocument(HttpSession session, Document document)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        // The body comes from the document token, so the data and length arguments are null and
        // NOTSET.
        SEND(session.getSessionToken(),
                document.getDocToken(),
                null,
                NOTSET,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                NOTSET,
                docStatus,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);
        // The Java Document is marked deleted only after SEND returns. If SEND throws, it is left
        // untouched.
        if (docStatus == DOCDELETE)
            document.docDeleted();
    }

    /**
     * Send a string as an HTTP request to an HTTP server.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inData The <code>String</code> containing data to send.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendFrom(HttpSession session, String inData)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        SEND(session.getSessionToken(),
                null,
                inData.getBytes(),
                inData.getBytes().length,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                NOTSET,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);
    }

    /**
     * Send a byte array as an HTTP request to an HTTP server.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inData A byte array containing buffer to send.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendFrom(HttpSession session, byte[] inData)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        SEND(session.getSessionToken(),
                null,
                inData,
                inData.length,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                NOTSET,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);
    }

    /**
     * Send data from the specified container as an HTTP request to an HTTP server.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inContainer A <code>Container</code> from which to take the data.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container is null, deleted or not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendContainer(HttpSession session, Container inContainer)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {

        // Raise ContainerErrorException if container null
        if (inContainer == null) {
            // This is checked before the native call, so a null container never reaches SEND.
            throw new ContainerErrorException("Null Container", RESP2_CONTAINER_NOT_FOUND);
        } // Container null

        // A deleted container fails when its names are accessed,
        // so treat any failure here as a deleted container
        try {
            // Both names are read here only to detect a deleted container, before anything is
            // sent.
            inContainer.getName();
            inContainer.getChannelName();
        } // no error ...
        catch (Exception e_too) {
            // ... must be deleted ...
            throw new ContainerErrorException("Container deleted", RESP2_CONTAINER_NOT_FOUND);
        } // no error ...

        // With a container named, data and length are null and NOTSET, so the body comes from the
        // container in its channel.
        SEND(session.getSessionToken(),
                null,
                null,
                NOTSET,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                NOTSET,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                inContainer.getName(),
                inContainer.getChannelName());

    }

    /**
     * Send an HTTP request to an HTTP server without any data content.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void send(HttpSession session)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        // No data, document or container is given, so the request carries no body.
        SEND(session.getSessionToken(),
                null,
                null,
                NOTSET,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                NOTSET,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);
    }

    /**
     * Send a  <code>String</code> as an HTTP request to an HTTP server in chunks.
     * <p>
     * This request should be followed where necessary by further
     * <code>sendChunk</code> commands and completed with
     * <code>sendLastChunk</code>.
     *
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inData A <code>String</code> containing the chunk of data to send.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed .
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendChunk(HttpSession session, String inData)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        // The first chunk carries the full request settings. The reset below means later chunks
        // send only CHUNKYES and data.
        SEND(session.getSessionToken(),
                null,
                inData.getBytes(),
                inData.getBytes().length,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                CHUNKYES,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);

        // The request fields need blanking as we no longer
        // want the command to be a PUT/POST.
        method = NOTSET;
        // Every request field is reset except action, so the same object must be set up again
        // before it is reused for a new request.
        clientConvert = NOTSET;
        characterset = null;
        mediaType = null;
        path = null;
        pathLength = NOTSET;
        urimap = null;
        queryString = null;
        queryStringLength = NOTSET;
        closeStatus = NOTSET;
        authenticate = NOTSET;
        userName = null;
        userNameLength = NOTSET;
        password = null;
        passwordLength = NOTSET;
        docStatus = NOTSET;

    }

    /**
     * Send a byte array as an HTTP request to an HTTP server as a part of a chunked send.
     * <p>
     * This request should be followed as necessary by further
     * <code>sendChunk</code> commands and completed with
     * <code>sendLastChunk</code>.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inData A byte array containing buffer to send.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     *
     */
    public void sendChunk(HttpSession session, byte[] inData)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {
        // This is the same as the String overload, except that the byte count is exact, because
        // inData.length is already in bytes.
        SEND(session.getSessionToken(),
                null,
                inData,
                inData.length,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                CHUNKYES,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);

        // The request fields need blanking as we no longer
        // want the command to be a PUT/POST.
        method = NOTSET;
        clientConvert = NOTSET;
        characterset = null;
        mediaType = null;
        path = null;
        pathLength = NOTSET;
        urimap = null;
        queryString = null;
        queryStringLength = NOTSET;
        closeStatus = NOTSET;
        authenticate = NOTSET;
        userName = null;
        userNameLength = NOTSET;
        password = null;
        passwordLength = NOTSET;
        docStatus = NOTSET;

    }

    /**
     * Send the final chunk to complete a chunked send.
     * <p>
     * This request must be sent when the chunked send of data is complete
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @exception InvalidRequestException Invalid request.
     * @exception RecordNotFoundException CICS file not found.
     * @exception IOErrorException HTTP connection closed.
     * @exception NotAuthorisedException Not authorized.
     * @exception LengthErrorException Length error.
     * @exception NotOpenException HTTP connection not open.
     * @exception TokenErrorException Document token is not recognized.
     * @exception ContainerErrorException Container specified is not valid.
     * @exception ChannelErrorException Channel specified is not valid.
     * <p>
     */
    public void sendLastChunk(HttpSession session)
            throws InvalidRequestException,
            RecordNotFoundException,
            IOErrorException,
            NotAuthorisedException,
            LengthErrorException,
            NotOpenException,
            TokenErrorException,
            ContainerErrorException,
            ChannelErrorException {

        // The final chunk sends no data. It uses whatever settings are left, which after a
        // sendChunk are mostly NOTSET.
        SEND(session.getSessionToken(),
                null,
                null,
                NOTSET,
                method,
                clientConvert,
                characterset,
                mediaType,
                path,
                pathLength,
                urimap,
                queryString,
                queryStringLength,
                action,
                closeStatus,
                CHUNKEND,
                NOTSET,
                authenticate,
                userName,
                userNameLength,
                password,
                passwordLength,
                null,
                null);
    }

    /**
     * Write the header value.
     * <p>
     * @param session An <code>HttpSession</code> to send the request to.
     * @param inHeader The name of the header field.
     * @param inData The value of the header field.
     * @exception InvalidRequestException Invalid request.
     * @exception NotOpenException HTTP connection not open.
     * <p>
     */
    public void writeHeader(HttpSession session, String inHeader, String inData)
            throws InvalidRequestException, NotOpenException {
        // The header is written through the session token alone. No request settings are involved.
        WRITE(session.getSessionToken(), inHeader, inData);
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
