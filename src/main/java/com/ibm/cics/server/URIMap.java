package com.ibm.cics.server;

/**
 * Simple class that allows the use of the resource helper methods. Apart from 
 * checking the length of the URIMAP name, the functionality is held in the 
 * base class
 */
public class URIMap extends Resource {
	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
          "(c) Copyright IBM Corp. 2009 All Rights Reserved. " +
          "US Government Users Restricted Rights - " +
          "Use, duplication or disclosure restricted by " +
          "GSA ADP Schedule Contract with IBM Corp.";
	private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/URIMap.java, Java-API, R660, PM23305 1.3.1.3 10/04/22 16:01:36";
	
	/**
	 * constructor for URIMap object
	 * no resource is associated with this object
	 */
	public URIMap() {
	}
	
	/**
	 * constructor for a URIMap object to the URIMAP resource with the supplied
	 * 8-character name.
	 * 
	 * @param name
	 * @exception IllegalArgumentException when more than 8 characters in the URIMAP name
	 */
	public URIMap(String name) {
		setName(name);
	}
	
	/**
	 * The maximum length for a URIMAP name id is 8 characters. 
	 * This method ensures that only valid length names are specified
	 * @param name
	 * @exception IllegalArgumentException when more than 8 characters in the URIMAP name
	 */
	@Override
	public void setName( String name )
	   throws IllegalArgumentException{
	   // Null passes straight to the base class. The limit counts Java chars, so a name of exactly
	   // 8 characters is accepted, and 9 throws before anything is stored.
	   if (name != null && name.length() > 8)
	      throw new IllegalArgumentException("URIMAP name too long: " + name);
	   super.setName(name);
	}	
}
