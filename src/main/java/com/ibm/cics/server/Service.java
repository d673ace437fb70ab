package com.ibm.cics.server;

/**
  A Service object represents a single Web service within a Web service requestor program.
  A Service object groups related Web service operations together, as
  defined in the Web service description.
  <p>
  Service objects are not synchronized.
 */

public class Service extends WebService {

    private static final String COPYRIGHT =
   "Licensed Materials - Property of Sample Vendor "
       + "5655-S97 "
       + "(c) Copyright Sample Vendor Inc. 2009 All Rights Reserved. "
       + "US Government Users Restricted Rights - Use, duplication "
       + "or disclosure restricted by GSA ADP Schedule Contract "
       + "with Sample Vendor Inc.";

    private static final String sccsid = "@(#) API/jcicsb/com/ibm/cics/server/Service.java, Java-API, R660, PM23305 1.3.1.3 10/04/22 16:01:26";


   /**
    * Define the extent of the external web service provider scope
    */
   @Override
   public void setScope(String scope){
     // Delegates unchanged to WebService and adds no checks.
     super.setScope(scope);
   }

    /**
     * Use the endpoint url provided on the wsdl.
     * @exception RecordNotFoundException Web service not found
    * @exception InvalidRequestException Invalid request
     * @exception TimedOutException Operation timed out
     * @exception LengthErrorException Length error
     */
    @Override
    public void invoke(Channel theChannel,String operationName)
    throws  RecordNotFoundException ,
            InvalidRequestException,
            TimedOutException,
            LengthErrorException
    {
      // All three invoke overloads pass their arguments straight to the matching WebService
      // overload. Their behaviour and exceptions are those of the superclass.
      super.invoke(theChannel, operationName);
    }

    /**
     * Override the endpoint url provided on the wsdl.
     * @exception RecordNotFoundException Web service not found
  * @exception InvalidRequestException Invalid request
     * @exception TimedOutException Operation timed out
     * @exception LengthErrorException Length error
     */
    @Override
    public void invoke(Channel theChannel,String operationName,String uri)
    throws  RecordNotFoundException ,
            InvalidRequestException,
            TimedOutException,
            LengthErrorException
    {
      // uri is passed through as given, with no check here.
      super.invoke(theChannel, operationName, uri);
    }

    /**
     * Override the endpoint url provided on the wsdl with the urimap provided.
     * @exception RecordNotFoundException Web service not found
  * @exception InvalidRequestException Invalid request
     * @exception TimedOutException Operation timed out
     * @exception LengthErrorException Length error
     */
    @Override
    public void invoke(Channel theChannel,String operationName,URIMap urimap)
    throws  RecordNotFoundException ,
    InvalidRequestException,
            TimedOutException,
            LengthErrorException
    {
      // urimap is passed through as given, with no check here, including null.
      super.invoke(theChannel, operationName, urimap);
    }

}
