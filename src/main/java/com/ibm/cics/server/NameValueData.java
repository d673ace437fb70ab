package com.ibm.cics.server;

/**
* abstract superclass for HTTP Object-Oriented Extensions Name/Value classes.
*/
public abstract class NameValueData{

 private static final String sccsid = "@(#) API/jcicsc/com/ibm/cics/server/NameValueData.java, Java-API, R660, PM23305 1.14.1.3 10/04/22 16:01:45";
 Gas gas;

  /**
   * Both stay null when the no-argument constructor is used and no setter is called.
   */
  private String name=null;
  private String value=null;


 /**
  * Default Constructor.<br>
  */

  NameValueData(){

  }
  /**
 * Constructor from the bytes of the name and the value.
 */
  NameValueData(byte[] newName,byte[] newValue){
    // Decoded with the platform default charset. A null array throws NullPointerException.
    this.name = new String(newName );
    this.value = new String(newValue);
  }

  /**
   * Get the name.
   * @return the name.
   */
  public String getName(){
    return name  ;
  }

  /**
   * Set the name.
   * @param newName The name of the parameter.
  */
  protected void setName(String newName){
    this.name = newName;
  }

  /**
   * Get the value.
   * @return The value of the parameter.
   */
  public String getValue(){
    return this.value   ;
  }

  /**
   * Set the value.
   * @param newValue The value of the parameter.
  */
  protected void setValue(String newValue){
    this.value = newValue ;
  }


}
