package com.ibm.cics.server;

/**
 * Holder for the data that a temporary storage queue item read returns.
 */
public class ItemHolder
{
  /**
   * Public, and null until a request fills it.
   */
  public byte[] value;

  public ItemHolder()
  {
    // The value stays null until a read fills it, so check before use.
    value = null;
  }

  public ItemHolder(byte[] value)
  {
    this.value = value;
  }
}
