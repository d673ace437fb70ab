package com.ibm.cics.server;

/** Class to extract the current WEB request data of the web-aware task:<br>
* Get values for the HTTP Request via
* {@link #getHttpMethod()}<br>
* {@link #getHttpVersion()}<br>
* {@link #getPath()}<br>
* {@link #getQueryString()}
* &nbsp;
* <p><B>SAMPLE <br></B>
* <pre>
* WebInfo webinfo = new WebInfo();
*
* String method = webinfo.getHttpMethod();
* String version = webinfo.getHttpVersion();
* String path = webinfo.getPath();
* String query = webinfo.getQueryString();
*
* System.out.println(method+" "+version+"\n");
* System.out.println("Path...: "+path+"\n");
* System.out.println("Query..: "+query+"\n");
* // ...
* </pre>
*/
class WebInfo{	
	private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/WebInfo.java, Java-API, R660, PM23305 1.18.1.3 10/04/22 16:01:50";
	Gas gas;
	/**
	 * NOTSET (-1) marks an int field not yet extracted; the String fields use null for the same
	 * purpose.
	 */
	public static final int NOTSET = -1;
	
	/**
	 *HTTP Request Method
	 */
	private String httpMethod = null;
	
	/**
	 * HTTP Request Version
	 */
	private String httpVersion = null;
	
	/**
	 * Request Type - either HTTPYES, HTTPNO
	 */
	private int requestType = NOTSET;
	
	/**
	 * HTTP Request path
	 */
	private String path = null;
	
	/**
	 * HTTP Request query string
	 */
	private String queryString = null;
	
	/**
	 * HTTP Request host
	 */
	private String host = null;
	
	/**
	 * HTTP Request urimap
	 */
	private String urimap = null;
	
	/**
	 * HTTP Scheme
	 */
	private int scheme = NOTSET;
	
	/**
	 * Port Number
	 */
	private int portNumber = NOTSET;
	
	/**
	 * Host Type
	 */
	private int hostType = NOTSET;

	/**
	 * NOTAPPLIC 
	 */
	public static final int NOTAPPLIC = 1;
	
	/**
	 * IPV4Addr
	 */
	public static final int IPV4 = 300;

	/**
	 * IPV6Addr
	 */
	public static final int IPV6 = 301;

	/**
	 * Host name address
	 */
	public static final int HOSTNAME = 302;

	/**
	 * HTTP YES
	 */
	public static final int HTTPYES = 1033;

	/**
	 * HTTP NO
	 */
	public static final int HTTPNO = 1034;

	/**
	 * HTTP
	 */
	public static final int HTTP = 1096;

	/**
	 * HTTPS
	 */
	public static final int HTTPS = 1029;

	private native void EXTRACT()throws InvalidRequestException;

	/**Get the HttpMethod
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request method
	 */
	public String getHttpMethod()throws InvalidRequestException{
	  // Lazy fetch: EXTRACT runs only while the cached value is still unset. If EXTRACT leaves the
	  // field null, every later call runs EXTRACT again.
	  if( httpMethod == null )
		EXTRACT();
	  return httpMethod;
	}
	
	/**Get the HttpVersion
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request version
	 */
	public String getHttpVersion()throws InvalidRequestException{
	  if( httpVersion == null )
		EXTRACT();
	  return httpVersion;
	}
	
	/**Get the Request Type 
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the request type
	 */
	public String getRequestType()throws InvalidRequestException{
	  if( requestType == NOTSET )
		EXTRACT();
	  String rType;
	  // Any value other than HTTPYES is reported as "HTTPNO", including NOTSET if EXTRACT left it
	  // unset.
	  switch (requestType) {
	  case HTTPYES:
		  rType = "HTTPYES";
		  break;
	  default:
		  rType = "HTTPNO";
		break;
	  }
	  return rType;
	}
	
	/**Get if the Request Type is HTTPYES. 
	 * @throws InvalidRequestException when the task is not web aware
	 * @return boolean representing if it is an HTTP request type
	 */
	public boolean isDataHttp()throws InvalidRequestException{
		boolean httpData = false;
		if( requestType == NOTSET )
		  EXTRACT();
		// Compares the raw code, so it agrees with getRequestType: true only for HTTPYES.
		if (requestType == HTTPYES) {
			httpData = true;
		}
		return httpData;
	}
	
	/**
	 *Get the HTTP Request path  
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request Path 
	 */
	public String getPath()throws InvalidRequestException{
	  if( path == null )
		EXTRACT();
	  return path;
	}
	
	/**
	 *Get the HTTP Request query string
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request query string
	 */
	public String getQueryString()throws InvalidRequestException{
		  if( queryString == null )
			EXTRACT();
		  return queryString;
		}
	
	/**
	 *Get the HTTP Request host
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request host
	 */
	public String getHost()throws InvalidRequestException{
		  if( host == null )
			EXTRACT();
		  return host;
		}
	
	/**Get if the scheme is HTTP
	 * @throws InvalidRequestException when the task is not web aware
	 * @return boolean representing if the scheme is HTTP or not
	 */
	public boolean isSchemeHttp()throws InvalidRequestException{
		boolean httpScheme = false;
		if( scheme == NOTSET )
		  EXTRACT();
		// This is an exact match on HTTP, whereas getScheme reports "HTTP" for anything but HTTPS.
		// For any other code, isSchemeHttp returns false while getScheme still says "HTTP".
		if (scheme == HTTP) {
			httpScheme = true;
		}
		return httpScheme;
	}
	
	/**
	 * Get if the scheme is HTTPS
	 * @throws InvalidRequestException when the task is not web aware
	 * @return boolean representing if the scheme is HTTPS or not
	 */
	public boolean isSchemeHttps()throws InvalidRequestException{
		boolean httpsScheme = false;
		if( scheme == NOTSET )
		  EXTRACT();
		if (scheme == HTTPS) {
			httpsScheme = true;
		}
		return httpsScheme;
	}	
	
	/**
	 *Get the Scheme   
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the HTTP Request scheme 
	 */
	public String getScheme()throws InvalidRequestException{
	  if( scheme == NOTSET )
		EXTRACT();
	  String rScheme;
	  switch (scheme) {
	  case HTTPS:
		rScheme = "HTTPS";
		 break;
	  default:
		rScheme = "HTTP";
		 break;
	  }
	  return rScheme;
	}
	
	/**
	 *Get the HTTP Request urimap
	 * @throws InvalidRequestException when the task is not web aware
	 * @return String representing the URIMAP name
	 */
	public String getUrimap()throws InvalidRequestException{
	  if( urimap == null )
		EXTRACT();
	  return urimap;
	}

	/**
	 *Get the HTTP Request port number
	 * @throws InvalidRequestException when the task is not web aware
	 * @return int representing the HTTP Request port number
	 */
	public int getPortNumber()throws InvalidRequestException{
	  // A value of -1 triggers EXTRACT. Ports are never negative, so -1 cannot be mistaken for a
	  // real port.
	  if( portNumber == NOTSET )
		EXTRACT();
	  return portNumber;
	}
	
	/**
	 *Get the HostType (numeric i.e. IPV4, IPV6, hostname, NOTAPPLIC) 
	 * @throws InvalidRequestException when the task is not web aware
	 * @return int representing the HTTP Request host type 
	 */
	public int getHostType()throws InvalidRequestException{
	  // Returns the raw code, not a name. NOTSET comes back if EXTRACT did not set it.
	  if( hostType == NOTSET )
		EXTRACT();
	  return hostType;
	}
	
	/**
	 * Reset the cached request data
	 */
	protected void resetObject(){
		// All ten fields must be cleared. Any field left set would keep returning its old value
		// without a new EXTRACT.
		httpMethod = null;
		httpVersion = null;
		requestType = NOTSET;
		path = null;
		queryString = null;
		host = null;
		urimap = null;
		scheme = NOTSET;
		portNumber = NOTSET;
		hostType = NOTSET;
	}
}
