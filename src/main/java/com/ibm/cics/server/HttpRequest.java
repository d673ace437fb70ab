package com.ibm.cics.server;

/**
 * <p>Java class for accessing the HTTP request that started the current task.
 * It gives access to the request line information, the HTTP headers, the form
 * fields, the query parameters and the body of the request.
 * </p>
 * <p>
 * Use <code>HttpRequest.getHttpRequestInstance()</code> to get the HttpRequest
 * object for the current thread; the same object is returned on every call.
 * </p>
 * The <a href="HttpResponse.html">HttpResponse</a> class is used to send the response.
 */

public class HttpRequest extends TcpipRequest implements TidyUpOnTermination {
	private static final String sccsid =
		"@(#) API/jcicsc/com/ibm/cics/server/HttpRequest.java, Java-API, R660, PM23305 1.31.1.3 10/04/22 16:01:44";

	Gas gas;

	/**
	 *	Constant set when parameter is not set.
	 */
	public static final int NOTSET = -1;


	/**
	 * Each thread holds its own WebInfo, HttpRequest and WebReceive, so a task never sees state
	 * left by another thread. The entries stay until ibmJVMTidyUp removes them.
	 */
	private static ThreadLocal<WebInfo> WInfo = new ThreadLocal<WebInfo>();
	private static ThreadLocal<HttpRequest> _hrq = new ThreadLocal<HttpRequest>();
	private static ThreadLocal<WebReceive> WRecv = new ThreadLocal<WebReceive>();

	// Function codes passed to the native methods
	private static final int HTTPHEADER = 1;
	private static final int FORMFIELD = 2;
	private static final int QUERYPARM = 3;

	private static final int RESP2_NO_CURRENT_CHANNEL = 145;

	// resp2 codes
	private static final int RESP2_CONTAINER_NAME_INVALID = 1;
	private static final int RESP2_CHANNEL_NAME_INVALID = 1;

	private static native String READ(int function, String name, String hostCodePage, String characterset)
		throws InvalidRequestException;

	private static native byte[] READDATA(int function, String name, String hostCodePage, String characterset)
		throws InvalidRequestException;

	private static native void STARTBROWSE(int function, String name, String hostCodePage, String characterset)
		throws InvalidRequestException, RecordNotFoundException;

	private static native void ENDBROWSE(int function)
		throws InvalidRequestException;

	private static native NameValueData READNEXT(int function)
		throws InvalidRequestException, EndOfFileException;

	/**
	 * Private so that instances come only from getHttpRequestInstance, which keeps one per thread.
	 */
	private HttpRequest() {
		// Register once with the WrapperHelper so that the per-thread state is cleaned up.
		if (!registeredWithWrapper) {
			// The flag is static and unsynchronized, so only the first HttpRequest built in the
			// JVM is registered as terminator. Later threads rely on that one instance's
			// drive_ibmJVMTidyUp running for them too.
			registeredWithWrapper = true;
			WrapperHelper.registerTerminator(this);
		}
	}

	private static boolean registeredWithWrapper = false;

	/**
	 * Return the instance of this object that this task is currently
	 * using.  Only one instance of a HttpRequest object will be returned
	 * regardless of how many times this method is called.
	 *
	 * @return The HttpRequest object for this task
	 */
	public static HttpRequest getHttpRequestInstance() {
		// Lazily creates this thread's instance, so every call on one thread returns the same
		// object.
		if (_hrq.get() == null)
			_hrq.set(new HttpRequest());
		return _hrq.get();
	}

	/**
	 * Return HTTP request method
	 * @return <code>String</code> containing the HTTP method or null if no HTTP header found
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getHttpMethod() throws InvalidRequestException {
		// WebInfo is created on first use and then reused, so every request-line getter on this
		// thread reads from the same object.
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getHttpMethod();	
	}

	/**
	 * Return HTTP request version
	 * @return <code>String</code> containing the HTTP version or null if no HTTP header found
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getHttpVersion() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getHttpVersion();	
	}

	/**
	 * Return the HTTP request type
	 * @return <code>String</code> containing the request type
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getRequestType() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getRequestType();	
	}

	/**
	 * Is the data of this request HTTP data
	 * @return <code>true</code> if the request data is HTTP data.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public boolean isDataHttp() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().isDataHttp();	
	}

	/**
	 * Return the URI path from the HTTP request
	 * <p>
	 * <b>Example:</b><p><blockquote><pre>
	 * hrq.getPath()  returns /cics/cicsts/customerreq.xml
	 * </pre></blockquote></p>   
	 * <p>
	 * @return <code>String</code> containing the path in the HTTP request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getPath() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getPath();	
	}

	/**
	 * Return the query string part of the URI from the HTTP request
	 * <p>
	 * <b>Example:</b><p><blockquote><pre>
	 * hrq.getQueryString()  returns customerid=845537
	 * </pre></blockquote></p>   
	 * <p>
	 * @return <code>String</code> containing the URI query string in the HTTP request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getQueryString() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getQueryString();	
	}

	/**
	 * Return the host field in the HTTP request
	 * @return <code>String</code> containing the value of the host field in the HTTP request.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getHost() throws InvalidRequestException {	
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getHost();	
	}

	/**
	 * Return the host type field in the HTTP request
	 * @return <code>int</code> Set to the value of the host type field in the HTTP request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public int getHostType() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getHostType();	
	}

	/**
	 * Is this HTTP request using normal HTTP scheme
	 * @return <code>boolean</code> <code>true</code> if the scheme in the HTTP request
	 * is "HTTP" otherwise <code>false</code>
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public boolean isSchemeHttp() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().isSchemeHttp();	
	}

	/**
	 * Is this HTTP request using secure HTTP scheme
	 * @return <code>boolean</code> <code>true</code> if the scheme in the HTTP request
	 * is "HTTPS" otherwise <code>false</code>
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public boolean isSchemeHttps() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().isSchemeHttps();	
	}

	/**
	 * Return the scheme field in the HTTP request
	 * @return <code>String</code> containing the value of the scheme field in the HTTP request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getScheme() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getScheme();	
	}

	/**
	 * Return the URI map name associated with the processing of this HTTP request
	 * @return <code>String</code> containing the value of the URI map
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data or RESP2(REQHTTP_NO_URI)
	 */
	public String getUrimap() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getUrimap();	
	}

	/**
	 * Return the port number field in the HTTP request
	 * @return <code>int</code> containing the value of the port number field in the HTTP request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	@Override
	public int getPortNumber() throws InvalidRequestException {
		if (WInfo.get() == null)
			WInfo.set(new WebInfo());
		return WInfo.get().getPortNumber();
	}

	/** 
	 * Return value of specified HTTP header field
	 *
	 * @param  fieldName <code>String</code> containing the HTTP field name of data to return.
	 * @return <code>String</code> value of field
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getHeader(String fieldName) throws InvalidRequestException {
		// The null object name and type mean no code page or character set is passed for header
		// reads.
		return READ(HTTPHEADER, fieldName, null, null);
	}

	/** 
	 * Return value of specified form field
	 * @param fieldName  <code>String</code> containing the field name of data to return.
	 * @return <code>String</code> value of field.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getFormField(String fieldName) throws InvalidRequestException {
		// Passing null for both leaves them null after spacePad, which returns null unchanged, so
		// no conversion names go to the native read.
		return getFormField(fieldName, null, null);
	}

	/** 
	 * Return value of specified form field using the given
	 * code page or character set.
	 * @param fieldName	<code>String</code> name of the required field.
	 * @param hostCodePage    <code>String</code> containing the code page of the data, e.g "Cp037".  Padded or cut to 8 characters; can be null if using character set.
	 * @param characterset    <code>String</code> containing the character set name. Padded or cut to 40 characters; can be null if using code page.
	 * @return    String value of field as a String.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(INVREQ) if not a HTTP request<br>
	 * DFHRESP(CONTENTERR) if data conversion failed<br>
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getFormField(String fieldName, String hostCodePage, String characterset) throws InvalidRequestException {
		// convert string data to spacepadded on correct
		hostCodePage = spacePad(hostCodePage, 8);
		// The native side expects fixed-width, space-padded fields: 8 characters for the code page
		// and 40 for the character set. For example, "Cp037" becomes "Cp037" followed by three
		// spaces.
		characterset = spacePad(characterset, 40);
		return READ(FORMFIELD, fieldName, hostCodePage, characterset);
	}

	/** 
	 * Return body for the specified form field as a byte array.
	 *
	 * @param  fieldName <code>String</code> containing the form field name of data to return.
	 * @return <code>byte[]</code> body for form field.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public byte[] getFormFieldData(String fieldName) throws InvalidRequestException {
		return getFormFieldData(fieldName, null, null);
	}

	/** 
	 * Return the specified form field as a byte array, using the given
	 * code page or character set.
	 * @param fieldName <code>String</code> containing form field name of data to return.
	 * @param hostCodePage <code>String</code> containing the code page of the data or null.
	 * @param characterset <code>String</code> containing the character set name or null.
	 * @return <code>byte[]</code>body for the form field.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(INVREQ) if not a HTTP request<br>
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public byte[] getFormFieldData(String fieldName, String hostCodePage, String characterset) throws InvalidRequestException {
		// The same 8 and 40 character padding as getFormField applies, but the raw bytes are
		// returned without being turned into a String.
		hostCodePage = spacePad(hostCodePage, 8);
		characterset = spacePad(characterset, 40);
		return READDATA(FORMFIELD, fieldName, hostCodePage, characterset);
	}

	/** 
	 * Return value of specified query parameter.
	 * @param queryParm <code>String</code> containing query parm name of data.
	 * @return <code>String</code> value of query parm.
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 */
	public String getQueryParm(String queryParm) throws InvalidRequestException {
		return READ(QUERYPARM, queryParm, null, null);
	}

	/**
	 * All receive settings go to this thread's WebReceive, so they apply to the next receive call
	 * on this thread.
	 */
	@Override
	public void setServerConvert() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		WRecv.get().setServerConvert();
	}

	@Override
	public void setNoServerConvert() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		WRecv.get().setNoServerConvert();
	}

	@Override
	public void setClientCodePage(String characterset) {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// The character set is padded or cut to 40 characters before it is stored. A null value is
		// stored as null.
		characterset = spacePad(characterset, 40);
		WRecv.get().setCharacterset(characterset);
	}

	@Override
	public void setCharacterset(String characterset) {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		characterset = spacePad(characterset, 40);
		WRecv.get().setCharacterset(characterset);
	}

	@Override
	public void setHostCodePage(String hostCodePage) {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// The host code page is padded or cut to 8 characters. A name longer than 8 characters is
		// truncated, not rejected.
		hostCodePage = spacePad(hostCodePage, 8);
		WRecv.get().setHostCodePage(hostCodePage);
	}

	@Override
	public void setNoTruncate() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		WRecv.get().setNoTruncate();
	}

	@Override
	public void setTruncate() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		WRecv.get().setTruncate();
	}

	@Override
	public void setMaxLength(int maxlength) throws LengthErrorException{
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// Zero and negative lengths are rejected here, before WebReceive is changed. The
		// WebReceive may still have been created by the line above.
		if (maxlength < 1)
			throw new LengthErrorException("maxLength less than 1");
		WRecv.get().setMaxLength(maxlength);
	}

	@Override
	public byte[] getContent(String hostCodePage, String characterset) throws InvalidRequestException , RecordNotFoundException , NonHttpDataException{
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// Both names are stored on the shared WebReceive and stay set for later receive calls on
		// this thread. Passing null clears an earlier value.
		hostCodePage = spacePad(hostCodePage, 8);
		WRecv.get().setHostCodePage(hostCodePage);
		characterset = spacePad(characterset, 40);
		WRecv.get().setCharacterset(characterset);
		// Set before receive so that non-HTTP data is reported as NonHttpDataException instead of
		// being returned.
		WRecv.get().setNonHttpDataExceptionYes();
		return WRecv.get().receive();
	}

	@Override
	public byte[] getContent() throws InvalidRequestException , RecordNotFoundException , NonHttpDataException{
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// No code page or character set is changed here, so any earlier set values still apply to
		// this receive.
		WRecv.get().setNonHttpDataExceptionYes();
		return WRecv.get().receive();
	}

	@Override
	public Container getContentAsContainer(String containerName, String channelName) throws InvalidRequestException , RecordNotFoundException , ChannelErrorException , ContainerErrorException{
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		// Null names are rejected before anything is received, with RESP2 value 1 for both the
		// container and the channel.
		if (containerName == null) {
			throw new ContainerErrorException("Null toContainer", RESP2_CONTAINER_NAME_INVALID);
		}
		if (channelName == null) {
			throw new ChannelErrorException("Null toChannel", RESP2_CHANNEL_NAME_INVALID);
		}
		// Container and channel names are fixed-width 16-character fields. A longer name is cut to
		// 16 characters.
		containerName = spacePad(containerName, ChannelFactory.MAX_NAME_LEN);
		channelName = spacePad(channelName, ChannelFactory.MAX_NAME_LEN);
		// The body is received into the container first. The Java Channel and Container objects
		// below only wrap what already exists.
		WRecv.get().receiveContainer(containerName, channelName);
		// Get the container from the channel.
		Task t = Task.getTask();
		if (t == null) {
			throw new InvalidRequestException("Task.getTask failed");
		}
		Channel chan;
		// createChannel throws when it cannot create the channel, and returnChannel is then used
		// instead. Any exception is caught here, not only the case where the channel already
		// exists.
		try {
			// Create the channel object.
			chan = t.createChannel(channelName);
		} catch (Exception anye) {
			// Fall back to returning the existing channel.
			chan = t.returnChannel(channelName);
		}
		Container cont = chan.returnContainer(containerName);
		// Marks the container's data as held in the server, so reads go back to the container
		// rather than to a local copy.
		cont.setDataInCICS();
		return cont;
	}

	@Override
	public Container getContentAsContainer(String containerName) throws InvalidRequestException , RecordNotFoundException , ChannelErrorException , ContainerErrorException{
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		if (containerName == null) {
			throw new ContainerErrorException("Null toContainer", RESP2_CONTAINER_NAME_INVALID);
		}
		containerName = spacePad(containerName, ChannelFactory.MAX_NAME_LEN);
		// Task.getTask is not null-checked here, unlike the two-argument overload.
		Task t = Task.getTask();
		Channel chan = t.getCurrentChannel();
		// Without a current channel there is nowhere to receive into, so the call fails with RESP2
		// 145 before any receive happens.
		if (chan == null) {
			throw new InvalidRequestException("No current channel", RESP2_NO_CURRENT_CHANNEL);
		}
		WRecv.get().receiveContainer(containerName, chan.getName());
		Container cont = chan.returnContainer(containerName);
		cont.setDataInCICS();
		return cont;
	}

	/** 
	 * Is the complete body sent on this HTTP request
	 * @return <code>boolean</code> <code>true</code> if the body sent to this HTTP request is complete, otherwise <code>false</code>
	 */
	@Override
	public boolean isBodyComplete() {
		// If no receive has happened on this thread, these status queries read a newly created
		// WebReceive.
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		return WRecv.get().isBodyComplete();
	}

	/**
	 * Has this HTTP request body been truncated
	 * @return <code>boolean</code> <code>true</code> if the body is truncated, otherwise <code>false</code>
	 */
	@Override
	public boolean isBodyTruncated() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		return WRecv.get().isBodyTruncated();
	}

	/**
	 * Is this HTTP request a partial request
	 * @return <code>boolean</code> <code>true</code> if the body is partial, otherwise <code>false</code>
	 */
	@Override
	public boolean isBodyPartial() {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		return WRecv.get().isBodyPartial();
	}

	/**
	 * The character set used in the HTTP request
	 * @return <code>String</code> Will be set to the name of the character set used, or null if there is no HTTP req2 structure for this request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data on the Dummy retrieve
	 */
	@Override
	public String getBodyCharset() throws InvalidRequestException {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		return WRecv.get().getBodyCharset();
	}

	/**
	 * Return the type of the data in the body of the HTTP request
	 * @return <code>String</code> the type of the data in the body of the HTTP request, or null if there is no HTTP req2 structure for this request
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data on the Dummy retrieve
	 */
	@Override
	public String getMediaType() throws InvalidRequestException {
		if (WRecv.get() == null)
			WRecv.set(new WebReceive());
		return WRecv.get().getMediaType();
	}

	// Browse Methods

	/**
	 * Initiates browsing of all headers.
	 *
	 * @throws InvalidRequestException
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseHeader()
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		// Browse state is kept per function code by the native side. Each start should be paired
		// with its own end, and the next-item calls use the same code.
		STARTBROWSE(HTTPHEADER, null, null, null);
	}

	/**
	 * Returns the next header in the browse.
	 *
	 * @return <code>HttpHeader</code> representation containing this header
	 *
	 * @throws InvalidRequestException
	 * @throws EndOfFileException
	 */
	public HttpHeader getNextHeader()
		throws InvalidRequestException, EndOfFileException {
		// READNEXT returns a NameValueData whose concrete type depends on the function code, so
		// this cast only holds for HTTPHEADER. EndOfFileException ends the loop.
		return (HttpHeader)READNEXT(HTTPHEADER);
	}

	/**
	 * Ends a browse of header fields.
	 *
	 * @throws InvalidRequestException
	 */
	public void endBrowseHeader()
		throws InvalidRequestException {
		ENDBROWSE(HTTPHEADER);
	}

	/**
	 * Initiates browsing of all form fields.
	 *
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseFormField()
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		startBrowseFormField(null);
	}

	/**
	 * Initiates browsing of form fields using the name argument to locate
	 * the first field.
	 *
	 * @param name <code>String</code> representation containing name of the first field to locate or null to start at the beginning
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseFormField(String name)
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		startBrowseFormField(name, null, null);
	}

	/**
	 * Initiates browsing of form fields using the name argument to locate
	 * the first field.
	 *
	 * @param name      <code>String</code> representation containing name
	 *                  of the first field to locate or null to start at
	 *                  the beginning.
	 * @param hostCodePage <code>String</code> representation containing the code
	 *                  page of data provided on a later getNextFormField() request
	 *                  or can be null.
	 * @param characterset <code>String</code> representation containing
	 *                  the character set name or can be null.
	 *
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(INVREQ) if not a HTTP request<br>
	 * DFHRESP(LENGERR) if the HTTP request is MIME data
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseFormField(String name, String hostCodePage, String characterset)
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		hostCodePage = spacePad(hostCodePage, 8);
		characterset = spacePad(characterset, 40);
		// The code page and character set given here are applied to the values returned by later
		// getNextFormField calls.
		STARTBROWSE(FORMFIELD, name, hostCodePage, characterset);
	}

	/**
	 * Returns the next field in the browse.
	 *
	 * @return <code>FormField</code> representation containing this field
	 *
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data<br>
	 * DFHRESP(CONTENTERR) if data conversion failed
	 * @throws EndOfFileException
	 */
	public FormField getNextFormField()
		throws InvalidRequestException, EndOfFileException {
		// This cast holds only because the FORMFIELD code is passed to READNEXT.
		return (FormField)READNEXT(FORMFIELD);
	}

	/**
	 * Ends a browse of form fields.
	 *
	 * @throws InvalidRequestException
	 */
	public void endBrowseFormField()
		throws InvalidRequestException {
		ENDBROWSE(FORMFIELD);
	}
	
	
	/**
	 * Initiates browsing of All query parms.
	 *
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data.
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseQueryParm()
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		startBrowseQueryParm(null);
	}

	/**
	 * Initiates browsing of query parms using the name argument to locate
	 * the first query parm.
	 *
	 * @param name Browse sequence start point name or null to start at the beginning
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data.
	 * @throws LogicException
	 * @throws RecordNotFoundException
	 */
	public void startBrowseQueryParm(String name)
		throws InvalidRequestException, RecordNotFoundException, LogicException {
		// A null name starts the browse at the first query parameter.
		STARTBROWSE(QUERYPARM, name, null, null);
	}

	/**
	 * Returns the next parm in the browse.
	 *
	 * @return <code>QueryParm</code> representation containing this parm
	 * @throws InvalidRequestException Error is InvalidRequestException.getRESP() is;
	 * DFHRESP(LENGERR) if the HTTP request is MIME data in the getNextQueryParm request.
	 * @throws EndOfFileException
	 */
	public QueryParm getNextQueryParm()
		throws InvalidRequestException, EndOfFileException {
		return (QueryParm)READNEXT(QUERYPARM);
	}

	/**
	 * Ends a browse of query parms.
	 * @throws InvalidRequestException
	 */
	public void endBrowseQueryParm()
		throws InvalidRequestException {
		ENDBROWSE(QUERYPARM);
	}

	/**
	 * Pads a string to a specified length with spaces
	 *
	 * @param data         string to be padded
	 * @param newLength    length required for resulting string
	 *
	 * @return <code>String</code> which is data padded to newLength
	 */
	private String spacePad(String data, int newLength) {
		// Null data is returned as null, so callers can pass null to mean "not set". A
		// non-positive length returns the data unchanged.
		if ((newLength <= 0) || (data == null)) {
			// Null data and non-positive lengths are returned unchanged.
			return data;
		}
		// Appending newLength spaces makes the string at least newLength long before it is cut.
		// For example, "ab" with length 4 becomes "ab    " and then "ab  ".
		for (int i=0;i<newLength;i++)
			data += " ";
		return data.substring(0,newLength);
	}

	/*
	 * Resets and releases the WebInfo and WebReceive objects of this thread.
	 */
	private static boolean ibmJVMTidyUp() {
		// resetObject is called before remove, so any state held by the object is cleared even if
		// another reference to it exists.
		if (WInfo.get() != null) {
			WInfo.get().resetObject();
			WInfo.remove();
		}
		if (WRecv.get() != null) {	
			WRecv.get().resetObject();
			WRecv.remove();
		}
		// Always returns true.
		return true;
	}
	/*
	 * Tidies up this class's state, then the superclass's.
	 */
	@Override
	public final void drive_ibmJVMTidyUp() { 
			// This class's thread state is cleared before the superclass tidy-up runs.
			ibmJVMTidyUp();
			super.drive_ibmJVMTidyUp();
	}
}
