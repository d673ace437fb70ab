package com.ibm.cics.server;

/**
 * The terminal that is the principal facility of a task. The server builds it.
 */
public class Terminal implements TerminalPrincipalFacility
{
  private String name;
  private String nextTransaction;
  private Channel nextChannel;
  private byte[] nextCOMMAREA;

  /**
   * Package-private, so only code in this package creates terminals.
   */
  Terminal()
  {
  }

  public String getName()
  {
    return name;
  }

  public String getNextTransaction()
  {
    return nextTransaction;
  }

  public void setNextTransaction(String transid)
  {
    nextTransaction = transid;
  }

  public Channel getNextChannel()
  {
    return nextChannel;
  }

  /**
   * Sets the channel handed on to the next transaction.
   */
  public void setNextChannel(Channel channel)
  {
    // Not part of TerminalPrincipalFacility, so a caller needs a Terminal to hand on a channel.
    nextChannel = channel;
  }

  public byte[] getNextCOMMAREA()
  {
    return nextCOMMAREA;
  }

  /**
   * Sets the COMMAREA handed on to the next transaction.
   */
  public void setNextCOMMAREA(byte[] commArea)
  {
    nextCOMMAREA = commArea;
  }
}
