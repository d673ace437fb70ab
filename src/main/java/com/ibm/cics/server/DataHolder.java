package com.ibm.cics.server;

/**
 * Holder for the data that a transient data queue read returns.
 */
public class DataHolder
{
  /**
   * Public, and null until a request fills it.
   */
  public byte[] value;

  public DataHolder()
  {
    // The value stays null until a read fills it, so check before use.
    value = null;
  }

  public DataHolder(byte[] value)
  {
    this.value = value;
  }
}
