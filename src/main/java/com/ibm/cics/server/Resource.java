package com.ibm.cics.server;

/**
 * A named resource of the server.
 */
public abstract class Resource
{
  /**
   * Null until setName is called; setName(null) returns the resource to that state.
   */
  private String name;

  /**
   * Returns the name of the resource, or null when none is set.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name of the resource; null clears it.
   */
  public void setName(String name)
  {
    this.name = name;
  }
}
