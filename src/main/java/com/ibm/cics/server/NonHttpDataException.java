package com.ibm.cics.server;

/**
* Signalled when the get method of the Http(Request/Response) is called  and the data format is non http.
*/
public class NonHttpDataException
 extends Exception
{
 /**
  * The only constructor is package-private and takes no message.
  */
 private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/NonHttpDataException.java, Java-API, R660, PM23305 1.13.1.3 10/04/22 16:01:46";
 Gas gas;

 /**
  * Constructs a NonHttpDataException object.
  */
 NonHttpDataException(){
 }
}
