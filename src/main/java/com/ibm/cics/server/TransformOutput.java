package com.ibm.cics.server;

/**
 * <p>
 * The TransformOutput class defines the output from the Data Conversion API 
 * {@link Transform#xmlToData com.ibm.cics.server.xmlToData}
 * 
 * </p>
 * 
 * <P>
 * The elementName, elementNamespace, typeName and typeNamespace will be set after the call on the Data Conversion API functions
 * 
 */
public class TransformOutput {

	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/TransformOutput.java, Java-API, R660, PM23305 1.4.1.3 10/04/22 16:01:35";
	
	private String elemname = null;
	private String elemns = null;
	private String typename = null;
	private String typens = null;
	
	
	/**
	 * The constructor is private, so callers never build an output themselves; they receive it
	 * from the Transform methods.
	 */
	private TransformOutput(String elemname, String elemns, String typename, String typens) {
		this.elemname = elemname;
		this.elemns = elemns;
		this.typename = typename;
		this.typens = typens;
	}
	
	
	/**
	 * @return This is the name of the element
	 */
	public String getElementName() {
		return this.elemname;
	}
	
	/**
	 * @return This is the namespace of the element
	 *
	 */
	public String getElementNamespace() {
		return this.elemns;	
	}
	
	/**
	 * @return The name of the type
	 */
	public String getTypeName() {
		return this.typename;
	}
	
	/**
	 * @return This is the namespace of the type
	 *
	 */
	public String getTypeNamespace() {
		return this.typens;	
	}
	
	/**
	 * Only the type fields can change after construction. The element name and namespace keep
	 * their constructor values.
	 */
	protected void setTypeName(String typename) {
		this.typename = typename;
	}
	
	protected void setTypeNamespace(String typens) {
		this.typens = typens;	
	}
	
	}
