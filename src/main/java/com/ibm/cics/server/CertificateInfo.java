package com.ibm.cics.server;

/**
 * Provides information from a SSL Certificate that has been extracted by
 * CICS.
 * <p>
 * This an 'information object' which can not be modified, and has no API for
 * doing so.
 * 
 */

public class CertificateInfo 
{
  private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/CertificateInfo.java, Java-API, R660, PM23305 1.14.1.3 10/04/22 16:01:40";

  /**
   * A reference to a <code>Gas</code> object.
   * @see Gas
   */
    
  Gas gas;
    
  private byte[] certificate = null;

  /**
   * Every attribute field starts null, so each getter returns null when its attribute was never
   * set.
   */
  private String serialNum = null;
  private String userID = null;
  private String commonName = null;
  private String country = null;
  private String state = null;
  private String locality = null;
  private String organization = null;
  private String orgUnit = null;

  /**
   * Native. The Java code here assigns the certificate fields only to clear them, so any other
   * values must be set from native code such as this call.
   */
  private native void EXTRACT(int ownerIssuer) throws InvalidRequestException;

    /**
      * Constructs a new <code>CertificateInfo</code> object and populates it 
      * using data taken from an SSL Certificate.
      *
      * @param ownerIssuer Instructs CICS to return information from either 
      * the <em>owner</em> or the <em>issuer</em> of the certificate. Valid 
      * values are <code>OWNER</code> or <code>ISSUER</code>.
      *
      * @see #OWNER
      * @see #ISSUER
      * @exception com.ibm.cics.server.InvalidRequestException
      * if the certificate information cannot be extracted.
      */
    
  CertificateInfo(int ownerIssuer) throws InvalidRequestException 
  {
    // ownerIssuer is passed to EXTRACT as given; OWNER is 1 and ISSUER is 2. If extraction throws
    // InvalidRequestException, no object is returned.
    EXTRACT(ownerIssuer);
  }

    /**
     * Returns the <code>X.509</code> certificate. 
     *
     * @return The <code>X.509</code> certificate.
     */

  public byte[] getCertificate() 
  {
    // Returns the stored array reference itself, or null when no certificate was set.
    return certificate;
  }

    /**
     * Returns the serial number from the SSL certificate.
     * 
     * @return A <code>String</code> containing the serial number.
     */
    
  public String getSerialNum() 
  {
    return serialNum;
  }

    /**
      * Returns the user ID to be associated with the SSL certificate.
      *
      * @return A <code>String</code> containing the user ID to be associated 
      * with the SSL certificate,
      */
    
  public String getUserID() 
  {
    return userID;
  }
  
  
    /**
      * Returns the <code>CN</code> attribute included in the SSL
      * certificate.
      *
      * @return A <code>String</code> containing the <code>CN</code>
      * attribute included in the SSL certificate
      */
    
  public String getCommonName() 
  {
    return commonName;
  }
  
    /**
     * Returns the <code>C</code> attribute included in the SSL certificate.
     *
     * @return A <code>String</code> containing the <code>C</code>
     * attribute included in the SSL certificate
    */
    
  public String getCountry() 
  {
    return country;
  }
  
    /**
     * Returns the <code>ST</code> attribute included in the SSL
     * certificate.
     *
     * @return A <code>String</code> containing the <code>ST</code>
     * attribute included in the SSL certificate.
     */
    
  public String getState() 
  {
    return state;
  }
  
    /**
      * Returns the <code>L</code> attribute included in the SSL certificate.
      *  
      * @return A <code>String</code> containing the <code>L</code>
      * attribute included in the SSL certificate. 
      */
    
  public String getLocality() 
  {
    return locality;
  }
  
    /**
      * Returns the <code>O</code> attribute included in the SSL
      * certificate.
      *
      * @return A <code>String</code> containing the <code>O</code>
      * attribute included in the SSL certificate.
      */
    
  public String getOrganization() 
  {
    return organization;
  }
  
    /**
      * Returns the <code>OU</code> attribute included in the SSL certificate.
      *  
      * @return A <code>String</code> containing the <code>OU</code>
      * attribute included in the SSL certificate. 
      */
    
  public String getOrgUnit() 
  {
    return orgUnit;
  }

    /**
      * Specifies the owner certificate.
      */
  public final static int OWNER = 1; 
    /**
      * Specifies the issuer certificate.
      */
  public final static int ISSUER = 2;
    
  /**
   * Drops every reference so all getters return null afterwards. The bytes of a certificate array
   * already handed to a caller are not cleared.
   */
  protected void resetObject() 
  {
    certificate = null;
    serialNum = null;
    userID = null;
    commonName = null;
    country = null;
    state = null;
    locality = null;
    organization = null;
    orgUnit = null;
  }
  
}
