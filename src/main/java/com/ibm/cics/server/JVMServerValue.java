package com.ibm.cics.server;

/**
* This class defines constant values for running programs in a JVM server.
*/

public class JVMServerValue {

  /**
   * Container and channel names are exactly 16 characters, space padded; for example, the error
   * container is "DFHSJ-ERROR" plus 5 spaces. The program name has 7 characters and no padding.
   * The int codes form two ranges: 1 to 6 for problems with the supplied input, and 51 to 61 for
   * failures reaching or running the JVM server. New values must not reuse existing ones.
   */
  private static final String COPYRIGHT     =
  "Licensed Materials - Property of Sample Vendor " +
  "5655-S97 " +
  "(c) Copyright Sample Vendor Inc. 2009 All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication " +
  "or disclosure restricted by GSA ADP Schedule Contract " +
  "with Sample Vendor Inc.";

  /**
   * Identification string; no code in this class reads it.
   */
  private static final String sccsid = "@(#) API/jcics/com/ibm/cics/server/JVMServerValue.java, Java-API, R660, PM23305 1.2 10/04/22 16:03:43";

 // private constructor to stop instantiation of the class
 private JVMServerValue(){}

 /**
  * The JVM server program DFHSJJI.
  */
 public static final String JVMSERVER_PROGRAM    = "DFHSJJI";

 /**
  * The JVM server channel DFHSJJS-V1.
  */
 public static final String JVMSERVER_CHANNEL    = "DFHSJJS-V1      ";

 /**
  * The 16-character value "DFHSJ-JVMSERVER " for the name of the container that holds the JVM server name input field.
  */
 public static final String JVMSERVER_CONTAINER  = "DFHSJ-JVMSERVER ";

 /**
  * The 16-character value "DFHSJ-USERCLASS " for the name of the container that holds the wrapped user class name input field for the user method to run.
  */
 public static final String USERCLASS_CONTAINER  = "DFHSJ-USERCLASS ";

 /**
  * The 16-character value "DFHSJ-USERMTHDNM" for the name of the container that holds the wrapped user method name input field for the user method to run.
  */
 public static final String USERMTHDNM_CONTAINER = "DFHSJ-USERMTHDNM";

 /**
  * The 16-character value "DFHSJ-USERMTHDSG" for the name of the container that holds the wrapped user method signature input field for the user method to run.
  */
 public static final String USERMTHDSG_CONTAINER = "DFHSJ-USERMTHDSG";

 /**
  * The 16-character value "DFHSJ-WRAPPERCLS" for the name of the container that holds the wrapper class name input field.
  */
 public static final String WRAPPERCLS_CONTAINER = "DFHSJ-WRAPPERCLS";

 /**
  * The 16-character value "DFHSJ-WRAPPERMTH" for the name of the container that holds the wrapper class method name input field.
  */
 public static final String WRAPPERMTH_CONTAINER = "DFHSJ-WRAPPERMTH";

 /**
  * The 16-character value "DFHSJ-WRAPPERSIG" for the name of the container that holds the wrapper class method signature input field.
  */
 public static final String WRAPPERSIG_CONTAINER = "DFHSJ-WRAPPERSIG";

 /**
  * The 16-character value "DFHSJ-USRCHANNEL" for the name of the container that holds the channel name input field for the user method to run.
  */
 public static final String USRCHANNEL_CONTAINER = "DFHSJ-USRCHANNEL";

 /**
  * The 16-character value "DFHSJ-ERROR     " for the name of the container that holds the message identifier field returned on error.
  */
 public static final String ERROR_CONTAINER      = "DFHSJ-ERROR     ";


 /**
  * The channel name supplied is empty or contains an invalid character.
  */
 public static final int INVALID_CHANNEL_NAME     = 1;

 /**
  * A JVM server name is required.
  */
 public static final int MISSING_JVMSERVER_NAME   = 2;

 /**
  * The JVM server name supplied is too long.
  */
 public static final int JVMSERVER_NAME_TOO_LONG  = 3;

 /**
  * The DFHSJ-USERCLASS container is missing or empty.
  */
 public static final int MISSING_USERCLASS        = 4;

 /**
  * The user channel is invalid.
  */
 public static final int INVALID_USERCHANNEL      = 5;

 /**
  * The XML supplied is invalid.
  */
 public static final int INVALID_XML              = 6;


 /**
  * The JVM server cannot be found.
  */
 public static final int JVMSERVER_NOT_FOUND      = 51;

 /**
  * The JVM server is not enabled.
  */
 public static final int JVMSERVER_NOT_ENABLED    = 52;

 /**
  * The wrapper class is not found.
  */
 public static final int WRAPPER_CLASS_NOT_FOUND  = 53;

 /**
  * The transaction terminated abnormally.
  */
 public static final int TRANSACTION_ABENDED      = 54;

 /**
  * The task cannot attach a thread to enter the JVM.
  */
 public static final int ATTACH_THREAD_FAILED    = 55;

 /**
  * The wrapper method is not found.
  */
 public static final int WRAPPER_METHOD_NOT_FOUND  = 56;

 /**
  * The task cannot detach its thread.
  */
 public static final int DETACH_THREAD_FAILED      = 57;

 /**
  * The JVM terminated with an exception.
  */
 public static final int JVM_THREW_EXCEPTION      = 58;

 /**
  * The plist container could not be found.
  */
 public static final int NO_PLIST_CONTAINER      = 59;

 /**
  * Thread killed.
  */
 public static final int THREAD_KILLED      = 60;

 /**
  * Could not retrieve pthread.
  */
 public static final int NO_PTHREAD      = 61;

}
