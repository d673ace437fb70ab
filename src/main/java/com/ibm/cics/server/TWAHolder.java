package com.ibm.cics.server;

/**
 * Holder for the data that the transaction work area returns.
 */
public class TWAHolder
{
  /**
   * Public, and null until a request fills it.
   */
  public byte[] value;

  public TWAHolder()
  {
    value = null;
  }

  /**
   * Keeps the caller's array itself and does not copy it.
   */
  public TWAHolder(byte[] value)
  {
    this.value = value;
  }
}
