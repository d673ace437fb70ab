/*
 * Collects the options for receiving an HTTP request body and hands them to one of two native
 * calls. receive() passes every option to RECEIVE and returns the body as bytes, while
 * receiveContainer() passes only the character set to RECCONT, which delivers the body into a
 * named container on a channel. The setters may be called in any order before either call; where
 * two of them touch the same field, the later call wins. The body-state, charset and media-type
 * accessors read fields that the Java code here never assigns. resetObject() puts every field back
 * to its starting value so one instance can serve the next request.
 */
package com.ibm.cics.server;

class WebReceive {

  private static final String sccsid =
      "@(#) API/jcicsc/com/ibm/cics/server/WebReceive.java, "
          + "Java-API, R660, PM23305 1.9.1.3 10/04/22 16:01:51";

  Gas gas;

  private native void RECCONT(String characterset,
                              String toContainer, 
                              String toChannel)
  throws InvalidRequestException, 
  RecordNotFoundException, 
  ChannelErrorException, 
  ContainerErrorException;

  private native byte[] RECEIVE(String hostCodePage,
                                String characterset,
                                int serverConvert, 
                                int maxLength, 
                                int truncate,
                                int nonHttpDataException)
  throws InvalidRequestException, 
  RecordNotFoundException,
  NonHttpDataException;

  /**
   * NOTSET has the same value, -1, as TRUNCATEYES and NONHTTPDATAEXCEPTIONYES, so a truncate or
   * nonHttpDataException field that was never set reaches RECEIVE as the same number as an
   * explicit yes.
   */
  private static final int NOTSET = -1;
  private static final int TRUNCATEYES = -1;
  private static final int TRUNCATENO = -2;
  private static final int NONHTTPDATAEXCEPTIONYES = -1;
  private static final int NONHTTPDATAEXCEPTIONNO = -2;

  /** Constants for bodyState: body complete
   */
  private static final int BODYCOMPLETE = 0;
  /** Constants for bodyState: body truncated
   */
  private static final int BODYTRUNCATED = 1;
  /** Constants for bodyState: body partial
   */
  private static final int BODYPARTIAL = 2;

  /** Default value for maxLength - max length if not explicitly set
   */
  private static final int DEFAULTMAXLENGTH = 32767;

  private String characterset = null;

  private String hostCodePage = null;

  private int serverConvert = NOTSET;

  /**
   * setMaxLength does no range check, so any int, including zero or a negative value, is passed to
   * RECEIVE as given.
   */
  private int maxLength = DEFAULTMAXLENGTH;

  private int truncate = NOTSET;

  private int bodyState = NOTSET;

  private int nonHttpDataException = NOTSET;

  private String bodyCharset = null;

  private String mediaType = null;

  /**
   * serverConvert values passed to RECEIVE
   */
  private static final int SRVCONVERT    = 738;
  private static final int NOSRVCONVERT  = 739;

  // Now access methods for setting/reseting attributes

  protected void setServerConvert() {
    serverConvert = SRVCONVERT;
  }

  /**
   * Clearing both code-page fields means a later RECEIVE or RECCONT gets null for them, not stale
   * values from an earlier setCharacterset or setHostCodePage.
   */
  protected void setNoServerConvert () {
    serverConvert = NOSRVCONVERT;

    characterset = null;
    hostCodePage = null;
  }

  /**
   * Calling this after setNoServerConvert switches conversion back on, so setNoServerConvert
   * followed by setCharacterset("UTF-8") ends with serverConvert = SRVCONVERT and characterset =
   * "UTF-8".
   */
  protected void setCharacterset(String characterset) {
    this.characterset = characterset;

    // reset serverConvert based on the specific attribute used
    serverConvert = SRVCONVERT;
  }

  protected void setHostCodePage(String hostCodePage) {
    this.hostCodePage = hostCodePage;

    // reset serverConvert based on the specific attribute used
    serverConvert = SRVCONVERT;
  }

  protected void setNoTruncate () {
    truncate = TRUNCATENO;
  }

  protected void setTruncate () {
    truncate = TRUNCATEYES;
  }

  protected void setMaxLength(int len) {
    this.maxLength = len;
  }

  protected void setNonHttpDataExceptionYes() {
    nonHttpDataException = NONHTTPDATAEXCEPTIONYES;
  }

  protected void setNonHttpDataExceptionNo() {
    nonHttpDataException = NONHTTPDATAEXCEPTIONNO;
  }

  protected byte[] receive()
  throws InvalidRequestException, 
  RecordNotFoundException,
  NonHttpDataException {

    return RECEIVE(hostCodePage, characterset, serverConvert, 
        maxLength, truncate, nonHttpDataException);
  }

  protected void receiveContainer(String toContainer, String toChannel)
  throws InvalidRequestException, 
  RecordNotFoundException, 
  ChannelErrorException, 
  ContainerErrorException {

    // maxLength, truncate, serverConvert and hostCodePage are not passed here, so those settings
    // have no effect on a container receive.
    RECCONT(characterset, toContainer, toChannel);
  }

  protected boolean isBodyComplete() {
    boolean bodyComplete = false;

    // While bodyState is still NOTSET (-1), this method and the two below all return false.
    if (bodyState == BODYCOMPLETE) {
      bodyComplete = true;
    }

    return bodyComplete;
  }

  protected boolean isBodyTruncated () {
    boolean bodyTruncated = false;

    if (bodyState == BODYTRUNCATED) {
      bodyTruncated = true;
    }

    return bodyTruncated;
  }

  protected boolean isBodyPartial() {
    boolean bodyPartial = false;

    if (bodyState == BODYPARTIAL) {
      bodyPartial = true;
    }

    return bodyPartial;
  }

  protected String getBodyCharset()  throws InvalidRequestException {
    // A null value is taken to mean no content has been received yet. trim() strips any blank
    // padding around the stored value before it is returned.
    if (bodyCharset == null) {
      throw new InvalidRequestException("getContent() or"
          + " getContentAsContainer() not called");
    }

    return bodyCharset.trim();
  }

  protected String getMediaType() throws InvalidRequestException {
    if (mediaType == null) {
      throw new InvalidRequestException("getContent() or"
          + " getContentAsContainer() not called");
    }

    return mediaType.trim();
  }

  /**
   * Sets every field back to its declared initial value, so maxLength returns to 32767 and not to
   * NOTSET.
   */
  protected void resetObject() {

    characterset = null;
    hostCodePage = null;

    serverConvert = NOTSET;
    maxLength = DEFAULTMAXLENGTH;
    truncate = NOTSET;
    bodyState = NOTSET;
    nonHttpDataException = NOTSET;

    bodyCharset = null;
    mediaType = null;

  }

}
