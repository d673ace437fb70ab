/*
 * Holds a form field as a name/value pair: both constructors defer to NameValueData, and
 * getFormField reads the field name back through getName.
 */
package com.ibm.cics.server;

//
// class FormField
//
public class FormField
    extends NameValueData
{
  //------------------------------------------------------------------------------------------------
	private static final String sccsid="@(#) API/jcicsc/com/ibm/cics/server/FormField.java, Java-API, R660, PM23305 1.14.1.3 10/04/22 16:01:42";
	//------------------------------------------------------------------------------------------------
	// instance variables
	//
	Gas gas;

	//------------------------------------------------------------------------------------------------
  // constructors
  //
  FormField()
  {
    super();
  }

  /**
   * Both byte arrays go straight to NameValueData; whatever it keeps as the name is what
   * getFormField returns.
   */
  FormField(  byte[] formField,
           byte[] value )
  {
    super(formField, value);
  }

  //------------------------------------------------------------------------------------------------
  // getters
  //
  public String getFormField()            {return getName();}
} // FormField
