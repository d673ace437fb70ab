package com.ibm.cics.server;

/**
* This class represents a  name of a query parameter the value is inherited.
*/
public class QueryParm extends NameValueData{
 private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/QueryParm.java, Java-API, R660, PM23305 1.3.1.3 10/04/22 16:01:46";
 Gas gas;

  // Constructors
  QueryParm(){
  }

  /**
   * The bytes are decoded by NameValueData.
   */
  QueryParm(byte[] name,byte[] value){
    super(name,value);
  }


 /**
  * Returns the name of the query parameter.
  * @return Query Parameter name
  */

  public String getParm(){
   // Returns the same value as getName(); the value comes from the inherited getValue().
   return getName();
  }


}
