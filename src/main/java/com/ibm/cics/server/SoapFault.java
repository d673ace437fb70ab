package com.ibm.cics.server;

/**
 * All members are static and the class holds no per-instance state; each method wraps one native
 * command.
 */
public class SoapFault {

 private static final String COPYRIGHT =
  "Licensed Materials - Property of Sample Vendor "
      + "5655-S97 "
      + "(c) Copyright Sample Vendor Inc. 2004, 2009 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule Contract "
      + "with Sample Vendor Inc.";

 public final   static String SCCSID = "@(#) API/jcicsb/com/ibm/cics/server/SoapFault.java, Java-API, R660, PM23305 1.8.1.3 10/04/22 16:01:28";


  /**
   * Integer fault codes for the create(int, ...) overloads. They are handed to CREATE as given,
   * without any check here.
   */
  public static final int    SENDER            = 1045;
  public static final int    RECEIVER          = 1046;

  public static final int CLIENT = 1122;
  public static final int SERVER = 1123;
  /**
   * Passed for every argument an overload does not take, so CREATE always receives all seven
   * values.
   */
  private static final String emptyString="";

  /**
   * CREATE creates the content to be used in a fault response.
   * After a SOAP request has been received,
   * this command can be used to construct a SOAP fault response message.
   * This command overrides any existing response content.
   * <p>
   * @param faultcode SOAP Fault Code Field
   * @param faultstring SOAP Fault String Field.
   * @param natlang Language code for the accompanying text
   * @param faultactor URI identifying the SOAP fault actor.
   * @param role SOAP Fault role field
   * @param detail Any application specific detail regarding the fault.
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */

  public static void create(int faultcode, String faultstring,String natlang,String faultactor,String role,String detail)
   throws InvalidRequestException,CCSIDErrorException,LengthErrorException{
    // An integer code is given, so the string code is left empty.
    CREATE(faultcode ,emptyString,faultstring,natlang,faultactor,role,detail);
  }
  /**
   * CREATE creates the content to be used in a fault response.
   * After a SOAP request has been received,
   * this command can be used to construct a SOAP fault response message.
   * This command overrides any existing response content.
   * <p>
   * @param faultcode SOAP Fault Code Field
   * @param faultstring SOAP Fault String Field.
   * @param natlang Language code for the accompanying text
   * @param detail Any application specific detail regarding the fault.
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */
  public static void create(int faultcode, String faultstring,String natlang,String detail)
  throws InvalidRequestException,CCSIDErrorException,LengthErrorException{
   // This overload takes no faultactor or role.
   CREATE(faultcode ,emptyString,faultstring,natlang,emptyString,emptyString,detail);
  }

  /**
   * CREATE creates the content to be used in a fault response.
   * After a SOAP request has been received,
   * this command can be used to construct a SOAP fault response message.
   * This command overrides any existing response content.
   * <p>
   * @param faultcode SOAP Fault Code Field
   * @param faultstring SOAP Fault String Field.
   * @param detail Any application specific detail regarding the fault.
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */
  public static void create(int faultcode, String faultstring,String detail)
  throws InvalidRequestException,CCSIDErrorException,LengthErrorException{
   // Only the code, faultstring and detail are passed on.
   CREATE(faultcode ,emptyString,faultstring,emptyString,emptyString,emptyString,detail);
  }


  /**
   * CREATE creates the content to be used in a fault response.
   * After a SOAP request has been received,
   * this command can be used to construct a SOAP fault response message.
   * This command overrides any existing response content.
   * <p>
   * @param faultstring SOAP Fault String Field.
   * @param faultcode SOAP Fault Code Field
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */
  public static void create(int faultcode, String faultstring)
  throws InvalidRequestException,CCSIDErrorException,LengthErrorException{
   // Only the code and faultstring are passed; detail is empty as well.
   CREATE(faultcode ,emptyString,faultstring,emptyString,emptyString,emptyString,emptyString);
  }


  /**
   * CREATE creates the content to be used in a fault response.
   * After a SOAP request has been received,
   * this command can be used to construct a SOAP fault response message.
   * This command overrides any existing response content.
   * <p>
   * @param faultcodeString A string representing the value assigned to
   *         the element FaultCode in the Fault block created, matching one of
   *        {@link com.ibm.cics.server.SoapFault#SENDER},
   *         {@link com.ibm.cics.server.SoapFault#RECEIVER},
   *         {@link com.ibm.cics.server.SoapFault#CLIENT} or
   *         {@link com.ibm.cics.server.SoapFault#SERVER}.
   *        The integer fault code is passed as 0.
   * @param faultstring SOAP Fault String Field.
   * @param natlang Language code for the accompanying text
   * @param faultactor URI identifying the SOAP fault actor.
   * @param role SOAP Fault role field
   * @param detail Any application specific detail regarding the fault.
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */

  public static void create(String faultcodeString,String faultstring, String natlang,String faultactor,String role,String detail)
   throws InvalidRequestException,CCSIDErrorException,LengthErrorException{
    // A string code is given, so the integer code is 0. No wrapper sets both forms.
    CREATE(0 ,faultcodeString,faultstring,natlang,faultactor,role,detail);
  }


  /**
   * ADDFAULTSTRING adds a SOAP Fault String to an existing SOAP Fault.
   * <p>
   * @param faultstring SOAP Fault String Field.
   * @param natlang Language code for the accompanying text
   * @exception RecordNotFoundException (NOTFND)
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */


  public static void addFaultstring(String faultstring,String natlang)
  throws RecordNotFoundException, InvalidRequestException,
      CCSIDErrorException, LengthErrorException
  {
    // Unlike create, this declares RecordNotFoundException.
    ADDFAULTSTRING(faultstring,natlang);
  }

  /**
   * ADDSUBCODE adds a nested SOAP Fault Code to an existing SOAP Fault.
   * <p>
   * @param subcode SOAP Fault subcode.
   * @exception RecordNotFoundException (NOTFND)
   * @exception InvalidRequestException (INVREQ)
   * @exception CCSIDErrorException (CCSIDERR)
   * @exception LengthErrorException(LENGERR)  Length specified is invalid
   */
  public static void addSubcode(String subcode)
  throws RecordNotFoundException, InvalidRequestException,
      CCSIDErrorException, LengthErrorException
  {
    ADDSUBCODE(subcode);
  }

  /**
   * DELETE deletes the SOAP Fault construct.
   * <p>
   * @exception RecordNotFoundException (NOTFND)
   */
  public static void delete() throws RecordNotFoundException{
    // Takes no arguments; the only declared failure is RecordNotFoundException.
    DELETE();
  }


 /**
  * Argument order is: integer code, string code, faultstring, natlang, faultactor, role, detail.
  * Every argument after the first is a String, so swapping two of them still compiles; the create
  * overloads must keep this order.
  */
 private final static  native void CREATE(int faultcode, String faultcodeString,
                                  String faultstring, String natlang,
                                  String faultactor,
                                  String role, String detail)
 throws InvalidRequestException,CCSIDErrorException,LengthErrorException;

 private final static native void ADDFAULTSTRING(String faultstring, String language)
 throws RecordNotFoundException,InvalidRequestException,CCSIDErrorException,LengthErrorException ;

 private final static native void ADDSUBCODE(String subcode)
 throws RecordNotFoundException,InvalidRequestException,CCSIDErrorException,LengthErrorException ;

 private final static native void DELETE() throws RecordNotFoundException;


}
