package com.ibm.cics.server;

/**
 * The region the program runs in.
 */
public class Region
{
  /**
   * Returns the APPLID of the region.
   */
  public static native String getAPPLID();
}
