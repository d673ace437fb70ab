package com.ibm.cics.server;

/**
<p>
This interface is implemented by classes that need to be reset when the JVM is reinitialized.
*/
public interface ResetOnInitialization{

    static final String COPYRIGHT =
   "Licensed Materials - Property of Sample Vendor " +
   "5655-S97 " +
   "(c) Copyright Sample Vendor Inc. 2003, 2009 All Rights Reserved. " +
   "US Government Users Restricted Rights - Use, duplication " +
   "or disclosure restricted by GSA ADP Schedule Contract " +
   "with Sample Vendor Inc.";

   static final String SCCSID = "@(#) API/jcics/com/ibm/cics/server/ResetOnInitialization.java, Java-API, R660, PM23305 1.12.1.3 10/04/22 16:02:55";


  /**
   * <p>
   * Invoked on classes that implement this interface when the JVM is reinitialized.
  */
  void drive_ibmJVMReinitialize();

}
