package com.ibm.cics.server;

/**
 * A <code>XmlTransform</code> object represents a CICS XMLTRANSFORM definition.
 *
 */
public class XmlTransform extends Resource {
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Vendor " +
    "5655-S97 " +
    "(c) Copyright Example Vendor 2009 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/XmlTransform.java, Java-API, R660, PM23305 1.3.1.3 10/04/22 16:01:39";

  /**
   * The no-argument form leaves the name to be set later through setName.
   */
  public XmlTransform() {
    super();
  }
  
  /**
   * Calls the overriding setName, so the 16-character limit applies at construction.
   */
  public XmlTransform(String name) {
    setName(name);
  }
  
  /**
   * Sets the name of this xmltransform.
   * @param name the name of this resource
   * @exception IllegalArgumentException this name is too long (>16)
   */
  @Override
  public void setName(String name) throws IllegalArgumentException {
    // A null name is allowed here and passed on to Resource; a name of 17 or more characters is
    // rejected before Resource sees it.
    if ((name != null) && (name.length() > 16)) {
      throw new IllegalArgumentException("XMLTRANSFORM name too long: " + name);
    }

    // Remaining processing done in Resource
    super.setName(name);
  }
}
