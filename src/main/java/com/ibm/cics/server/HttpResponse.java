package com.ibm.cics.server;

import java.io.UnsupportedEncodingException;

/**
 *	Class for sending a HTTP response to a client.  Use <a href="HttpRequest.html">HttpRequest</a>
 *	to process incoming requests.
 */
public class HttpResponse {
	private static final String sccsid =
		"@(#) API/jcicsc/com/ibm/cics/server/HttpResponse.java, Java-API, R660, PM23305 1.22.1.3 10/04/22 16:01:44";

	Gas gas;

	/**
	 *	Constant set when parameter is not set.
	 */
	public static final int NOTSET = -1;


	//  Variables for sending data
	private int serverConvert = NOTSET;
	/**
	 * NOTSET (-1) or null marks a parameter as not given. These values go to SEND unchanged.
	 */
	private String characterset = null;
	private String hostCodePage = null;
	private String mediaType = null;
	private short statusCode = NOTSET;
	private String statusText = null;
	private int closeStatus = NOTSET;
	private int action = NOTSET;
	private int docStatus = NOTSET;

	/**
	 * Option codes passed through to SEND. Their values are part of the native interface and must
	 * not change.
	 */
	private static final int SRVCONVERT = 0x02e2;
	private static final int NOSRVCONVERT = 0x02e3;
	private static final int CLOSE = 0x02e5;
	private static final int NOCLOSE = 0x02e6;
	private static final int EVENTUAL = 3;
	private static final int IMMEDIATE = 2;
	private static final int CHUNKNO = 0x02dF;
	private static final int CHUNKYES = 0x02E0;
	private static final int CHUNKEND = 0x02E1;
	private static final int DOCDELETE = 0x0127;
	private static final int NODOCDELETE = 0x0128;

	// resp2 codes
	private static final int RESP2_CONTAINER_NOT_FOUND = 2;

	private static native void WRITE(byte[] name, byte[] value)
		throws InvalidRequestException;

	private static native Document RETRIEVE()
		throws InvalidRequestException;

	private static native void SEND(byte[] docToken, byte[] from, int fromLength, 
			short statusCode, String statusText,
			int serverConvert, String characterset, String hostCodePage,
			String mediaType, int closeStatus, int action, 
			int chunkStatus, int docStatus, String containerName, 
			String channelName)
			throws
			InvalidRequestException,
			RecordNotFoundException,
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException;

	/** 
	 * Writes HTTP header field name and value pair.
	 *
	 * @param  headerName a
	 *            <code>String</code> representation containing the name
	 *            of the HTTP header field to be written to the response
	 *            header.
     *            The string is converted to Cp037 here.
	 * @param  value <code>String</code> containing this is the value of the
	 *            HTTP header.
     *            The string is converted to Cp037 here.
	 *
	 * @exception InvalidRequestException
	 *
	 * @exception LengthErrorException
	 */
	public void writeHeader(String headerName, String value)
		throws InvalidRequestException, LengthErrorException {
		try {
			// Header names and values are sent as Cp037 bytes, whatever the platform's default
			// charset is. A null name or value gives a NullPointerException here.
			WRITE(headerName.getBytes("Cp037"), value.getBytes("Cp037"));
		} catch (UnsupportedEncodingException e) {
			// Cp037 should always be available, so a missing encoding is treated as an unexpected
			// runtime error rather than a checked one.
			RuntimeException re = new RuntimeException("Problem in HttpResponse.writeHeader()");
			re.initCause(e);
			throw re;
		}

	}

	/**
	 * Request that the server converts the data before it is sent
	 * to the client.
	 */
	public void setServerConvert() {
		serverConvert = SRVCONVERT;

	}

	/** Ensure that the data is not converted before being sent
	 * to the client.
	 */
	public void setNoServerConvert() {
		// Turning conversion off also drops any code page and character set that were already set.
		serverConvert = NOSRVCONVERT;
		characterset = null;
		hostCodePage = null;
	}

	/**
	 * Set character set name of client.
	 * @param characterset <code>String</code>  containing the  character set name.  The string is padded or cut to 40 characters.
	 */
	public void setClientCodePage(String characterset) {
		// Setting a character set also turns server conversion on.
		this.characterset = spacePad(characterset, 40);
		serverConvert = SRVCONVERT;
	}

	/**
	 * Set character set name of client.
	 * @param characterset <code>String</code>  containing the  character set name.  The string is padded or cut to 40 characters.
	 */
	public void setCharacterset(String characterset) {
		this.characterset = spacePad(characterset, 40);
		serverConvert = SRVCONVERT;
	}

	/**
	 * Set host code page name for data conversion
	 * @param hostCodePage <code>String</code> containing the  code page name.  The string is padded or cut to 8 characters
	 */
	public void setHostCodePage(String hostCodePage) {
		this.hostCodePage = spacePad(hostCodePage, 8);
		serverConvert = SRVCONVERT;
	}

	/**
	 * Sets the media type of the data.
	 * @param mediaType <code>String</code> containing the media type of the data.
	 * The string is padded or cut to 56 characters.
	 */
	public void setMediaType(String mediaType) {
		// The media type is a fixed 56-character field.
		this.mediaType = spacePad(mediaType, 56);
	}

	/**
	 * Set the response code and text.
	 * @param statusCode <code>short</code> Number of the HTTP status code e.g. 200 OK, 201 Created 
	 * @param statusText <code>String</code> Text to be used as part of HTTP status line e.g. OK, Created
	 */
	public void setStatus(short statusCode, String statusText) {
		this.statusCode = statusCode;
		this.statusText = statusText;
	}

	/**
	 * Set the server to close the TCPIP connection at the end of the transaction.
	 */
	public void setClose() {
		closeStatus = CLOSE;
	}

	/**
	 * Set the server to not close the TCPIP connection at the end of the transaction.
	 */
	public void setNoClose() {
		closeStatus = NOCLOSE;
	}

	/**
	 * Set the action for execution of request to eventual.
	 */
	public void setActionEventual() {
		action = EVENTUAL;
	}

	/**
	 * Set the action for execution of request to immediate.
	 */
	public void setActionImmediate() {
		action = IMMEDIATE;
	}

	/**
	 * Delete the document after it has been sent.
	 */
	public void setDocDelete() {
		docStatus = DOCDELETE;
	}

	/**
	 * Do not delete the document after it has been sent.
	 */
	public void setNoDocDelete() {
		docStatus = NODOCDELETE;
	}

	/**
	 * Use this method for sending document. This allows setting 
	 * of all the response parameters in a single call.
	 * @param doc <code>com.ibm.cics.server.Document</code>to be delivered as response
	 * @param statusCode <code>short</code> the HTTP status code
	 * @param statusText <code>String</code> The text to be contained in the status line.
	 * @param characterset <code>String</code> the character set name of the client
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendDocument(Document doc, short statusCode, String statusText, String characterset)
		throws
			InvalidRequestException,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		// These values are stored on the object, so they also apply to later sends from this
		// response.
		this.characterset = spacePad(characterset, 40);
		this.statusCode = statusCode;
		this.statusText = statusText;
		// A document send passes no data buffer (null, length NOTSET) and a null host code page.
		SEND(
				doc.getDocToken(),
				null,
				NOTSET,
				this.statusCode,
				this.statusText,
				serverConvert,
				this.characterset,
				null,
				mediaType,
				closeStatus,
				action,
				NOTSET,
				docStatus,
				null, null);
		// The Document is marked deleted only once SEND has returned without throwing, so its
		// state matches what the server did.
		if (docStatus == DOCDELETE)
			doc.docDeleted();
	}
	
	public void sendDocument(Document doc)
	throws
		InvalidRequestException,
		RecordNotFoundException, 
		LengthErrorException,
		IOErrorException,
		ContainerErrorException,
		ChannelErrorException {
	SEND(
			doc.getDocToken(),
			null,
			NOTSET,
			this.statusCode,
			this.statusText,
			serverConvert,
			this.characterset,
			null,
			mediaType,
			closeStatus,
			action,
			NOTSET,
			docStatus,
			null, null);
	if (docStatus == DOCDELETE)
		doc.docDeleted();
	}
	/**
	 * Sends the data to the client in one chunk.
	 * @param from <code>String</code> containing the data to send to the client.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendFrom(String from)
		throws
			InvalidRequestException,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		SEND(
				null,
				from.getBytes(),
				from.getBytes().length,
				statusCode,
				statusText,
				serverConvert,
				characterset,
				hostCodePage,
				mediaType,
				closeStatus,
				action,
				NOTSET,
				NOTSET, // Never delete doc implicitly when sending from a string.
				null, null);
	}
	
	/**
	 * Sends the data to the client in one chunk.
	 * @param from <code>byte[]</code> containing the data to send to the client.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendFrom(byte[] from)
		throws InvalidRequestException ,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		SEND(null, from, from.length, statusCode, statusText, serverConvert,
				characterset, hostCodePage, mediaType, closeStatus, action,
				NOTSET, NOTSET, null, null);
	}
	
	/**
	 * Sends data as a chunk of an ongoing transmission which must
	 * be ended with sendLastChunk()
	 * <p>
	 * If any response-related parameter is already set,
	 * then that value is taken and the parameter setting reset ready for
	 * the next transmission.
	 * @param from  <code>String</code> containing the data to send to the client.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendChunk(String from) throws 
			InvalidRequestException,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		// Unlike sendFrom, a chunk send clears the response settings afterwards, so they apply
		// only to this chunk. docStatus is not cleared.
		SEND(
				null,
				from.getBytes(),
				from.getBytes().length,
				statusCode,
				statusText,
				serverConvert,
				characterset,
				hostCodePage,
				mediaType,
				closeStatus,
				action,
				CHUNKYES,
				NOTSET, // Never delete doc implicitly when sending from a string.
				null,null );
				// Reset parms ready for the next transmission.
		serverConvert = NOTSET;
		// If SEND throws, these lines are skipped and the settings stay for the next call.
		characterset = null;
		hostCodePage = null;
		mediaType = null;
		statusCode = NOTSET;
		statusText = null;
		closeStatus = NOTSET;
		action = NOTSET;
	}

	/**
	 * Sends data as a chunk of an ongoing transmission which must
	 * be ended with sendLastChunk()
	 * <p>
	 * If any response-related parameter is already set,
	 * then that value is taken and the parameter setting reset ready for
	 * the next transmission.
	 * @param from  <code>byte[]</code> containing the data to send to the client.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendChunk(byte[] from) throws
			InvalidRequestException,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		SEND(
				null,
				from, 
				from.length,
				statusCode,
				statusText,
				serverConvert,
				characterset,
				hostCodePage,
				mediaType,
				closeStatus,
				action,
				CHUNKYES,
				NOTSET,// Never delete doc implicitly when sending from a byte array.
				null,null);
		// Reset parms ready for the next transmission.
	serverConvert = NOTSET;
	characterset = null;
	hostCodePage = null;
	mediaType = null;
	statusCode = NOTSET;
	statusText = null;
	closeStatus = NOTSET;
	action = NOTSET;
	}

	/**
	 * Ends a series of chunked transmissions.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendLastChunk() throws 
			InvalidRequestException ,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		// Settings cleared by earlier chunks are sent as NOTSET or null here unless they were set
		// again.
		SEND(
				null,
				null,
				NOTSET, 
				statusCode,
				statusText,
				serverConvert,
				characterset,
				hostCodePage,
				mediaType,
				closeStatus,
				action,
				CHUNKEND,
				NOTSET, // Never delete doc implicitly when ending a chunked send.
				null, null );
	}

	/**
	 * Sends the data in a container to the client.
	 * @param container <code>com.ibm.cics.server.Container</code> containing the data to send to the client.
	 * @throws InvalidRequestException
	 * @throws RecordNotFoundException
	 * @throws LengthErrorException
	 * @throws IOErrorException
	 * @throws ContainerErrorException
	 * @throws ChannelErrorException
	 */
	public void sendContainer(Container container)
		throws
			InvalidRequestException,
			RecordNotFoundException, 
			LengthErrorException,
			IOErrorException,
			ContainerErrorException,
			ChannelErrorException {
		if (container == null)  {
			throw new ContainerErrorException("Null Container", RESP2_CONTAINER_NOT_FOUND);
		}
		// Reading the names forces an error for a deleted container, which is reported as a
		// ContainerErrorException.
		try {
			container.getName();  
			container.getChannelName();
		} catch (Exception anye) {
			// Container already deleted.
			throw new ContainerErrorException("Container deleted", RESP2_CONTAINER_NOT_FOUND);
		}
		// The data comes from the named container and channel, so the buffer is null and the host
		// code page is not passed.
		SEND(
				null, 
				null,
				NOTSET,
				statusCode,
				statusText,
				serverConvert,
				characterset,
				null,
				mediaType,
				closeStatus,
				action,
				NOTSET, // Never use chunking.
				NOTSET, // Never delete doc implicitly when sending from a container.
				container.getName(),
				container.getChannelName());
	}

	/**
	 * Pad a string to the specified length using spaces
	 *
	 * @param dataIn string containing data to be padded
	 * @param newLength length required for the resulting string
	 *
	 * @return <code>String</code> containing the padded data.
	 */
	private String spacePad(String dataIn, int newLength) {
		// Null stays null, so an unset parameter is still sent as null.
		if (dataIn == null) {
			return null;
		}
		StringBuffer dataOut = new StringBuffer(dataIn);
		// The buffer is padded by newLength spaces and then cut, so the result is exactly
		// newLength characters long. For example, "text/html" with length 56 gives 9 characters
		// followed by 47 spaces.
		if (newLength > 0) {
			for (int i = 0; i < newLength; i++)
				dataOut.append(" ");
			return dataOut.substring(0, newLength);
		} else {
			return dataIn;
		}
	}

}
