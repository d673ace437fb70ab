package com.ibm.cics.server;

/**
* This class represents a single connection endpoint.<br>
* It is the implementation representation of the CICS CONNTOKEN.
* An application that communicates with a web server uses an HttpSession.
* An Http connection consists of one or more exchanges of HttpRequests and HttpResponses.
*/

public class HttpSession {

 /**
  * Identification string; no code in this class reads it.
  */
 private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/HttpSession.java, Java-API, R660, PM23305 1.9.1.3 10/04/22 16:01:45";

 Gas gas;

 // Session token, maintained by the native code
 private byte[] sessionToken = null;

 /**
  * Connection inputs for OPEN, where null or NOTSET means not supplied. When urimap is non-null,
  * open() sends only it and these host fields are not passed.
  */
 private String  hostName = null;
 private String  urimap= null;
 private int scheme = NOTSET;
 private int portNumber = NOTSET;
 private String certificate=null;
 private String codePage=null;
 private String ciphers=null;
 private short numberCiphers=NOTSET;

 /**
  * Both are reset to NOTSET by close(); the getters return whatever value is currently held.
  */
 private int httpVersionNumber = NOTSET;
 private int httpReleaseNumber = NOTSET;

 /**
  * Values read back through EXTRACT. Each getter treats its own null or NOTSET default as not yet
  * extracted and calls EXTRACT; any other value is returned without a native call. close() does
  * not reset these fields.
  */
 private String extractHost = null;
 private String extractPath = null;
 private int extractScheme = NOTSET;
 private String extractVersion = null;
 private String extractUrimap = null;
 private int extractPortNumber = NOTSET;
 private int extractHostType = NOTSET;

// native methods

   private native void OPEN(String urimap,String host, int hostLength,int scheme, int portNumber,String certificate,String codePage,String ciphers, short numberCiphers) throws InvalidRequestException,RecordNotFoundException,IOErrorException,NotAuthorisedException;

   /**
    * CLOSE and EXTRACT take the token as held, which is null before open.
    */
   private native void CLOSE(byte [] sessionToken) throws NotOpenException;

   private native void EXTRACT(byte [] sessionToken) throws NotOpenException;

 // Values for HostType returned by method HttpSession.getHostType

 /**
  * The value returned is not valid
  */
 public static final int NOTSET = -1;
 /**
  * The value returned is not applicable
  */
 public static final int NOTAPPLIC = 1;
 /**
  * The name of the host is expressed in IPV4 format
  */
 public static final int IPV4 = 300;
 /**
  * The name of the host is expressed in IPV6 format
  */
 public static final int IPV6 = 301;
 /**
  * The name of the host is expressed in alphanumeric hostname format
  */
 public static final int HOSTNAME = 302;

 // Values for SCHEME returned by method HttpSession.getScheme

 private static final int HTTP = 1096;
 /**
  * Private scheme codes. The constructors map the scheme text to these, and getScheme maps
  * extractScheme back to text.
  */
 private static final int HTTPS = 1029;

 // Constructors

 /**
  * Constructs a HttpSession object from a previously defined URIMAP name.<br>
  * For later creation of an HttpRequest object.
  * @param urimap 8 character previously defined pre-connected target.
  */
 public HttpSession(String urimap){

  // Pads or truncates to exactly 8 characters, so "MYMAP" gains 3 trailing spaces. A null name
  // stays null, and open() then takes the host path.
  this.urimap =spacePad(urimap,8);

 }



 /**
  * Constructs an HttpSession object from a URL semantic component, the hostname and the scheme.
  * This replicates the information that can be specified on the CONNECT command of the CICS HTTP API.
  * @param hostName The DNS resolved hostname or IP address.
  * @param scheme The scheme of the specified URL ,\"HTTP\" or \"HTTPS\".
  */
 public HttpSession(String hostName,String scheme) {
   // Matched case-insensitively. Any other text leaves NOTSET, which open() passes to OPEN unchanged.
   // A null scheme throws NullPointerException.
   this.hostName = hostName;
   this.scheme = NOTSET;
   if (scheme.equalsIgnoreCase("HTTPS"))
     this.scheme = HTTPS;
   if (scheme.equalsIgnoreCase("HTTP"))
     this.scheme = HTTP;
 }

 /**
  * Constructs a HttpSession object from the URL hostname component, the scheme and a port number.
  * @param hostName The DNS resolved hostname or IP address.
  * @param scheme The scheme of the specified URL ,\"HTTP\" or \"HTTPS\".
  * @param portNumber The port number.
  */
 public HttpSession(String hostName,String scheme, int portNumber){
     this.hostName    = hostName;
     this.scheme   = NOTSET;
     if (  scheme.equalsIgnoreCase("HTTPS")      )
       this.scheme = HTTPS;
     if (  scheme.equalsIgnoreCase("HTTP")      )
       this.scheme = HTTP;
     // Only this constructor sets a port; the two-argument host constructor leaves NOTSET for OPEN.
     this.portNumber   = portNumber;
 }

 /**
  * Set the codePage, padded with spaces to 8 characters.
  * @param codePage The character set to use for the HttpRequest message.
  */
 public void setCodePage(String codePage){
  // Exactly 8 characters: a 5-character code page gains 3 spaces, and a longer one is cut to 8.
  // Null stays null.
  this.codePage = spacePad(codePage,8);
 }

 /**
  * Set the certificate.  The certificate is a 32 character label assigned to the SSL certificate to be used for server authentication.
  * @param certificate The SSL certificate to be used for server authentication.
  */

 public void setCertificate(String certificate){
  // Padded or truncated to exactly 32 characters; null stays null.
  this.certificate = spacePad(certificate,32);
 }

 /**
  * Set a list of ciphers that defines the set of encryption algorithms, and key lengths used to secure the session.
  * @param ciphers The SSL cipher to be used for server authentication.
  * @param numberCiphers The number of ciphers to be used for server authentication.
  */
 public void setCiphers(String ciphers, short numberCiphers){
  // Unlike the code page and certificate, ciphers is stored unpadded. The count is taken as given,
  // not derived from the string.
  this.ciphers = ciphers;
  this.numberCiphers = numberCiphers;
 }


 /**
 * Open the HttpSession, either from the URIMAP name or from the hostname, scheme and port number.
  * @exception InvalidRequestException Invalid request value returned by HTTP API.
  * @exception RecordNotFoundException A pre-connected target cannot be found in the CICS according to the supplied urimap.
  * @exception LengthErrorException Signalled when length error raised from HTTP API.
  * @exception IOErrorException Signalled when HTTP API has encountered an IO error.
  * @exception NotAuthorisedException Either the task which issued the CONNECT ,the user does not have the required resource authorization ,or an operation that requires a particular transaction to be used is being attempted with a different transaction identifier.
  * @exception TimedOutException Signalled when HTTP API has encountered a I/O error resulting from the connection request timing out.
 */
 public void open() throws InvalidRequestException,RecordNotFoundException,IOErrorException,NotAuthorisedException,LengthErrorException,TimedOutException{
   // urimap takes priority; in that case NOTSET is sent for the host length, scheme and port.
   if ( urimap != null){
     OPEN(urimap,null,NOTSET,NOTSET,NOTSET,certificate,codePage,ciphers,numberCiphers);
   }
   else  {
     // hostName must be non-null here because its length is taken for OPEN.
     OPEN(null,hostName,hostName.length(),scheme,portNumber,certificate,codePage,ciphers,numberCiphers);
   }
 }



 /**
  * Gets the HTTP Version number of the HttpSession, or NOTSET.
  * @return The HTTP Version number of the HttpSession.
  */
 public int getHttpVersionNumber(){
   return    httpVersionNumber  ;
 }
 /**
  * Gets the HTTP Release number of the HttpSession, or NOTSET.
  * @return The HTTP Release number of the HttpSession.
  */
 public int getHttpReleaseNumber(){
   return    httpReleaseNumber  ;
 }

 /*
  * return the session token.
  */
 protected byte[] getSessionToken(){
   // Returns the held array itself, so a caller can change it.
   if ( sessionToken != null)
     return sessionToken;
   //otherwise return 8 bytes of all ones
   byte sessToken[] = new byte[8];
   // With no session, a fresh 8-byte array is returned with every byte (byte) -1, that is 0xFF.
   sessToken[0] =  (byte) NOTSET ;
   sessToken[1] =  (byte) NOTSET ;
   sessToken[2] =  (byte) NOTSET ;
   sessToken[3] =  (byte) NOTSET ;
   sessToken[4] =  (byte) NOTSET ;
   sessToken[5] =  (byte) NOTSET ;
   sessToken[6] =  (byte) NOTSET ;
   sessToken[7] =  (byte) NOTSET ;
   return sessToken;
 }

 /**
 * Close the HttpSession. This will translate to a HTTP API CLOSE Command.
 * @exception InvalidRequestException Invalid request value returned by HTTP API.
 * @exception NotOpenException Signalled when a transaction attempts to  close a HttpSession which is not open
 */
 public void close() throws InvalidRequestException,NotOpenException{
   // Clearing the token makes a second close() throw NotOpenException instead of calling CLOSE
   // again. If CLOSE throws, the token and version fields are kept.
   if ( sessionToken   != null){
     CLOSE(sessionToken);
     sessionToken = null;
     this.httpVersionNumber = NOTSET;
     this.httpReleaseNumber = NOTSET;
   } else {
     throw new NotOpenException("Session not open");
   }
 }


 /*
  * From the saved session token , return the host associated with the HttpSession object.
  * @return The host associated with the URI associated with the particular HttpSession .
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public String getHost() throws NotOpenException{
   if ( extractHost     == null          )
        EXTRACT(sessionToken);
   return extractHost     ;
 }
 /*
  * From the saved session token , return the hostType associated with the HttpSession object.
  * @return A discriminator indicating the type of host present in the HOST information..<br>
  * See: {@link com.ibm.cics.server.HttpSession#NOTAPPLIC},
  *           {@link com.ibm.cics.server.HttpSession#IPV4} ,
  *           {@link com.ibm.cics.server.HttpSession#IPV6} ,
  *           {@link com.ibm.cics.server.HttpSession#HOSTNAME}
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public int getHostType() throws NotOpenException{
   if ( extractHostType     == NOTSET         )
     EXTRACT(sessionToken);
   return extractHostType     ;
 }



 /*
  * From the saved session token , return the path associated with the HttpSession object.
  * @return A URI path
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public String getPath() throws NotOpenException{
   if ( extractPath      == null      )
        EXTRACT(sessionToken);
   return extractPath     ;
 }

 /*
  * From the saved session token , return the scheme associated with the HttpSession object.
  * @return The scheme of the resource identified by the URI associated with the particular HttpSession.<br>
  *          HTTP or HTTPS.
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public String getScheme() throws NotOpenException{
   // Only the HTTP code gives "HTTP"; every other code gives "HTTPS".
   if ( extractScheme == NOTSET)
     EXTRACT(sessionToken);
   String schemeString;
   if ( extractScheme == HTTP )  schemeString = "HTTP";
   else schemeString = "HTTPS" ;
   return schemeString ;
 }

 /*
  * From the saved session token , return the version associated with the HttpSession object.
  * @return The version of the resource identified by the URI associated with the particular HttpSession.
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public String getVersion() throws NotOpenException{
   if ( extractVersion  == null                  )
     EXTRACT(sessionToken);
   return extractVersion     ;
 }

 /*
  * From the saved session token , return the URIMAP associated with the HttpSession object.
  * @return An URIMAP definition name.
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public String getUrimap() throws NotOpenException{
   if ( extractUrimap == null             )
     EXTRACT(sessionToken);
   return extractUrimap     ;
 }

 /*
  * From the saved session token , return the port number  associated with the HttpSession object.
  *
  * @return The port number of the URI associated with the particular HttpSession .
  * @exception NotOpenException Signalled when an operation attempts to issue any HTTP API command against a HttpSession which is not open.
  */
 public int getPortNumber() throws NotOpenException{
   if ( extractPortNumber == NOTSET         )
     EXTRACT(sessionToken);
   return extractPortNumber     ;
 }

 /**
  * Left justifies 'data' and ensures padded with spaces to length 'newLength'.
  * @param data String to pad.
  * @param newLength New Length to pad to.
  */
 private String spacePad(String data,int newLength) {
   // Appends newLength spaces and then cuts to newLength, so the result is always exactly
   // newLength long. For example, "ABC" with 8 gives "ABC" plus 5 spaces, and a 10-character value
   // loses its last 2. Null data, or a length of zero or less, is returned unchanged.
   if ( newLength>0      ){
     if ( data != null        ){
     for ( int i=0;i <newLength;i++)
       data += " "     ;
         data = data.substring(0,newLength);
       } }
       return data;
 }



 }
