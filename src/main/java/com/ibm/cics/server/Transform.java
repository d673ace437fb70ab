package com.ibm.cics.server;

/**
 * <p>
 * The Transform class is the base class for the CICS Data Conversion API. 
 * It defines the methods
 * {@link #xmlToData com.ibm.cics.server.Transform.xmlToData} and
 * {@link #dataToXML com.ibm.cics.server.Transform.dataToXML}.
 * 
 * </p>
 * 
 * <P>
 * The {@link TransformInput TransformInput} class defines the input
 * to the {@link #xmlToData xmlToData()} and {@link #dataToXML dataToXML()} methods.
 * 
 */

public class Transform {
	
	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/Transform.java, Java-API, R660, PM23305 1.8.1.3 10/04/22 16:01:34";
	
	/**
	 * <p>
	 * xmlToData transforms the XML document in the XML container of the given channel into data 
	 * using the given transform resource.
	 * </p>
	 * 
	 * <p>
	 * RESP and RESP2 value will be set if the method throws a com.ibm.cics.server.CicsException.
	 * </p>
	 * 
	 * @throws IllegalArgumentException when the {@link TransformInput TransformInput} is incomplete
	 * @throws RecordNotFoundException when the specified TransformInput reference could not be found
	 * @throws ChannelErrorException 
	 * @throws ContainerErrorException when the container doesn't exist or an incorrect name is specified
	 * @throws LengthErrorException when the input data is considered incorrect
	 * @throws InvalidRequestException when this method does not apply
	 * @param input The {@link TransformInput TransformInput} which sets the properties of the transforminput
	 * @return The {@link TransformOutput TransformOutput} describing the element and type of the transformed data.
	 */
	
	public static TransformOutput xmlToData(TransformInput input) throws IllegalArgumentException,
			RecordNotFoundException, ChannelErrorException, ContainerErrorException,
			LengthErrorException, InvalidRequestException {
		
		String chName = null;
		String datconName = null;
		String xmlconName = null;
		String nsconName = null;
		String transName = null;

		// On entry make sure we have enough data to construct the xmlToData mirror.

		if (input.getChannel() == null) {
			// Channel and XML container are required in both directions. A null input fails on the
			// first getter above with NullPointerException, before any of these checks.
			throw new IllegalArgumentException("CHANNEL not set");
		}

		if (input.getXmlContainer() == null) {
			throw new IllegalArgumentException("XMLCONTAINER not set");
		}
		
		if (input.getChannel() != null) {
			chName = input.getChannel().getName();
		}

		if (input.getDataContainer() != null) {
			datconName = input.getDataContainer().getName();
		}
		
		if (input.getXmlContainer() != null) {
			xmlconName = input.getXmlContainer().getName();
		}
		
		// Only xmlToData forwards a namespace container; dataToXML ignores one that is set.
		if (input.getNsContainer() != null) {
			nsconName = input.getNsContainer().getName();
		}
		
		// The transform is optional in this direction, unlike dataToXML, so transName can reach
		// XMLTODATA as null.
		if (input.getXmltransform() != null) {
			transName = input.getXmltransform().getName();
		}
			
		//If the element name is set, reset both the element and the type data
		if (input.getElementName() != null) {
			// This changes the caller's TransformInput itself. Whenever an element name was set,
			// the type name and namespace passed below are null, and later calls with the same
			// input see all four fields cleared.
			input.setTypeName(null);
			input.setTypeNamespace(null);
			input.setElementName(null);
			input.setElementNamespace(null);
		}
		
		//Mirror for xmlToData
		return XMLTODATA(chName, datconName, input.getTypeName(), input.getTypeNamespace(), xmlconName, transName, nsconName);
	}
	
	/**
	 * <p>
	 * dataToXML transforms the data in the data container of the given channel into an XML document 
	 * using the given transform resource.
	 * </p>
	 * 
	 * <p>
	 * RESP and RESP2 value will be set if the method throws a com.ibm.cics.server.CicsException.
	 * </p>
	 * 
	 * @throws IllegalArgumentException when the {@link TransformInput TransformInput} is incomplete
	 * @throws RecordNotFoundException when the specified input reference could not be found
	 * @throws ChannelErrorException 
	 * @throws ContainerErrorException when the container doesn't exist or an incorrect name is specified
	 * @throws LengthErrorException when the input data is considered incorrect
	 * @throws InvalidRequestException when this method does not apply
	 * @param input The {@link TransformInput TransformInput} which sets the properties of the transforminput
	 * @return The {@link TransformOutput TransformOutput} of the transformation.
     */
	
	public static TransformOutput dataToXML(TransformInput input) throws IllegalArgumentException,
			RecordNotFoundException, ChannelErrorException, ContainerErrorException,
			LengthErrorException, InvalidRequestException {
		
		String chName = null;
		String xmlconName = null;
		String datconName = null;
		String transName = null;

		// On entry make sure we have enough data to construct the dataToXML mirror.

		if (input.getChannel() == null) {
			throw new IllegalArgumentException("CHANNEL not set");
		}

		if (input.getXmlContainer() == null) {
			throw new IllegalArgumentException("XMLCONTAINER not set");
		}
		
		if (input.getXmltransform() == null) {
			// XMLTRANSFORM is mandatory only for dataToXML.
			throw new IllegalArgumentException("XMLTRANSFORM not set");
		}
		
		if (input.getChannel() != null) {
			chName = input.getChannel().getName();
		}

		if (input.getDataContainer() != null) {
			datconName = input.getDataContainer().getName();
		}
		
		if (input.getXmlContainer() != null) {
			xmlconName = input.getXmlContainer().getName();
		}
		
		if (input.getXmltransform() != null) {
			transName = input.getXmltransform().getName();
		}
		
		//Mirror for dataToXML
		return DATATOXML(chName, datconName, input.getElementName(), 
				input.getElementNamespace(), input.getTypeName(), 
				input.getTypeNamespace(),  xmlconName, transName);
	}
	
	/**
	 * The native mirrors take names only. Channel, Container and XmlTransform objects are reduced
	 * to getName() before the call.
	 */
	private final static native TransformOutput XMLTODATA(String ch_name, String datcon_name,
			String type_name, String type_namespace,
			String xmlcon_name, String transformer_name, String ns_name) throws RecordNotFoundException, ChannelErrorException,
			ContainerErrorException, LengthErrorException, InvalidRequestException;
	
	/**
	 * Unlike XMLTODATA, this mirror gets the element and type fields exactly as the caller set
	 * them, and no namespace container.
	 */
	private final static native TransformOutput DATATOXML(String ch_name, String datcon_name,
			String element_name, String element_namespace,
			String type_name, String type_namespace, String xmlcon_name, 
			String transformer_name) throws RecordNotFoundException, ChannelErrorException,
			ContainerErrorException, LengthErrorException, InvalidRequestException;
	
}
