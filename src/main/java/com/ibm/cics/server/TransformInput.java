package com.ibm.cics.server;

/**
 * <p>
 * The TransformInput class defines the input for the Data Conversion API 
 * {@link Transform#xmlToData com.ibm.cics.server.xmlToData}
 * 
 * </p>
 * 
 * <P>
 * The xmlContainer and channel are mandatory parameters.
 * 
 */

public class TransformInput {

	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/TransformInput.java, Java-API, R660, PM23305 1.4.1.3 10/04/22 16:01:35";
	
	/**
	 * All fields start null. Transform checks channel and XML container before use; the others may
	 * stay null and are then passed on as null names.
	 */
	private Channel channel = null;
	private Container xmlContainer = null;
	private Container dataContainer = null;
	private Container nsContainer = null;
	private XmlTransform xmltransform = null;
	private String elemname = null;
	private String elemns = null;
	private String typename = null;
	private String typens = null;
	
	/**
	 * @param channel Sets the channel to use for the transformation.
	 *
	 */
	public void setChannel(Channel channel) {
		this.channel = channel;
	}


	/**
	 * @param xmlContainer Sets the container that holds the XML data
	 *
	 */
	public void setXmlContainer(Container xmlContainer) {
		this.xmlContainer = xmlContainer;
	}

	/**
	 * @param dataContainer Sets the container that holds the converted data
	 *
	 */
	public void setDataContainer(Container dataContainer) {
		this.dataContainer = dataContainer;
	}
	
	/**
	 * @param nsContainer Sets the container that holds namespace data
	 *
	 */
	public void setNsContainer(Container nsContainer) {
		this.nsContainer = nsContainer;
	}
	
	
	/**
	 * @param xmltransform Sets the TRANSFORM resource specifier to perform the conversion.
	 *  
	 * @throws IllegalArgumentException when the TRANSFORM name is null
	 */
	public void setXmltransform(XmlTransform xmltransform) throws IllegalArgumentException {
		// A null argument fails here with NullPointerException. A transform with a null name is
		// rejected, and the previously set transform is kept, so a set transform never yields a
		// null name.
		if (xmltransform.getName() == null) {
			throw new IllegalArgumentException("XMLTRANSFORM name is not set");
		}
		this.xmltransform = xmltransform;
	}
	
	
	/**
	 * @param elemname This is the name of the element
	 *
	 */
	public void setElementName(String elemname) {
		this.elemname = elemname;
	}
	
	/**
	 * @param elemns This is the namespace of the element
	 *
	 */
	public void setElementNamespace(String elemns) {
		this.elemns = elemns;	
	}

	/**
	 * @param typename This is the name of the type
	 */
	public void setTypeName(String typename) {
		this.typename = typename;
	}
	
	/**
	 * @param typens This is the namespace of the type
	 *
	 */
	public void setTypeNamespace(String typens) {
		this.typens = typens;
	}
	
	/**
	 * The getters are protected, so only this package and subclasses read the settings back.
	 * Transform.xmlToData reads them and may clear the element and type fields.
	 */
	protected String getElementNamespace() {
		return this.elemns;
	}
	
	protected String getTypeNamespace() {
		return this.typens;
	}
	
	protected Channel getChannel() {
		return channel;
	}


	protected Container getXmlContainer() {
		return xmlContainer;
	}


	protected Container getDataContainer() {
		return dataContainer;
	}
	
	protected Container getNsContainer() {
		return nsContainer;
	}

	protected XmlTransform getXmltransform() {
		return xmltransform;
	}

	protected String getElementName() {
		return elemname;
	}

	protected String getTypeName() {
		return typename;
	}
	
	}
