package com.ibm.cics.server;

//
// class DocumentLocation
//
public class DocumentLocation
{
  private static final String sccsid="@(#) API/jcicsc/com/ibm/cics/server/DocumentLocation.java, Java-API, R660, PM23305 1.13.1.3 10/04/22 16:01:41";
  //------------------------------------------------------------------------------------------------
  // instance variables
  //
  Gas gas;
  private String at;
  private String to;
  //------------------------------------------------------------------------------------------------
  // constructors
  //

  /**
  Constructs an DocumentLocation, defaulting 'to' to null
  */
  public DocumentLocation( String Iat )
  {
    // The reference point is padded or cut to 16 characters, and null stays null.
    at = spacePad( Iat, 16 );
    // With only one argument, 'to' stays null and reaches INSERT as an absent location.
    to = null;
  }


  /**
  Constructs a DocumentLocation.
  */
  public DocumentLocation( String Iat,
                           String Ito)
  {
    at = spacePad( Iat, 16 );
    to = spacePad( Ito, 16 );
  }


  // getters
  //
  protected String getAt()          {return at;}
  protected String getTo()          {return to;}

  /**
   * Increase the String to the given newLength by adding spaces and then trunct to newLength
   */
  private String spacePad( String data, int newLength  )
  {
    if(newLength >0 && data != null)
    {
      for( int i=0; i<newLength; i++ )
      {
        data += " ";
      }
      return data.substring(0,newLength);
    }
    else
    {
      return data;
    }
  }
} // DocumentLocation
