package com.ibm.cics.server;

/**
 * Holder for what Task.retrieve asks for of the data the task was started with.
 * A part that was not asked for stays null.
 */
public class RetrievedDataHolder
{
  /** The start data. */
  public byte[] data;
  /** The transaction id given with the start. */
  public String transId;
  /** The terminal id given with the start. */
  public String termId;
  /** The queue name given with the start. */
  public String queue;
}
