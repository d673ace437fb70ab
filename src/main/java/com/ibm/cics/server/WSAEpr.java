package com.ibm.cics.server;

/**The WSAEpr class represents a WS-A Endpoint Reference (EPR)<br><br>
 *  
 *<b>Sample</b>
 *           
 * <pre>   // ...
 *      WSAEpr epr = new WSAEpr();
 *      String eprValue;
 *      try{
 *        eprValue = epr.create("http:/orderSystem/processOrder","&lt;orderNumber&gt;08147165&lt;/orderNumber&gt;");
 *        // Send eprValue as the RefParameters to request processing
 *      }
 *      catch (InvalidRequestException ex){
 *        // Handle exception     
 *      }
 * </pre>
 *           
 */
public class WSAEpr{
	private static final String COPYRIGHT =
	      "Licensed Materials - Property of IBM 5655-S97 " + 
	      "(c) Copyright IBM Corp. 2008, 2009 All Rights Reserved. " +
	      "US Government Users Restricted Rights - " +
	      "Use, duplication or disclosure restricted by " +
	      "GSA ADP Schedule Contract with IBM Corp.";
	public static final String SCCSID = "@(#) API/jcicsb/com/ibm/cics/server/WSAEpr.java, Java-API, R660, PM23305 1.3.1.3 10/04/22 16:01:37";

	/**
	 * Passed unchanged to CREATE on every call and may be null. One instance can build several
	 * EPRs, all using this language code.
	 */
	private String natlang;
	
	/**
	 * The national language code for the EPR
	 * @return natlang
	 */
	public String getNationalLang(){
		return this.natlang;
	}
	
	/**
	 * Set the national language code on this instance of WSAEpr - can be
	 * null.
	 * @param natlang natlang
	 */
	public void setNationalLang(String natlang){
		this.natlang = natlang;
	}

	/**
	 * Creates a W3C EPR from the supplied address
	 * @param address
	 * @return EPR - as a String of XML data
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 */
	public String create(String address)
	throws InvalidRequestException,CCSIDErrorException{
		// Parts that are not supplied reach CREATE as null. The three overloads differ only in
		// whether reference parameters and metadata are passed.
		return CREATE(address,null,null,natlang);
	}

	/**
	 * Creates a W3C EPR from the supplied address and reference parameters
	 * @param address
	 * @param referenceParameters
	 * @return EPR - as a String of XML data
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 */
	public String create(String address,String referenceParameters)
	throws InvalidRequestException,CCSIDErrorException{
		return CREATE(address,referenceParameters,null,natlang);
	}		
	
	/**
	 * Creates a W3C EPR from the supplied address, reference parameters and metadata
	 * @param address
	 * @param referenceParameters
	 * @param metadata
	 * @return EPR - as a String of XML data
	 * @throws InvalidRequestException
	 * @throws CCSIDErrorException
	 */
	public String create(String address,String referenceParameters,String metadata)
	throws InvalidRequestException,CCSIDErrorException{
		return CREATE(address,referenceParameters,metadata,natlang);
	}
	
	private final static native String CREATE(String address,
			   String refParameters,
			   String metaData,
			   String natlang)
throws InvalidRequestException,CCSIDErrorException;	
	}
