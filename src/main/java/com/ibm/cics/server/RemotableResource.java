package com.ibm.cics.server;

/**
 * A resource that may be owned by a remote system.
 */
public abstract class RemotableResource extends Resource
{
  /**
   * Null means the resource is owned by this region.
   */
  private String sysId;

  /**
   * Returns the id of the system that owns the resource, or null for this region.
   */
  public String getSysId()
  {
    return sysId;
  }
}
