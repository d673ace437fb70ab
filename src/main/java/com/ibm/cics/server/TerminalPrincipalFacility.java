package com.ibm.cics.server;

/**
 * A terminal that is the principal facility of a task.
 */
public interface TerminalPrincipalFacility
{
  /** Returns the terminal id. */
  String getName();

  /** Returns the transaction to run next at this terminal, or null. */
  String getNextTransaction();

  /** Sets the transaction to run next at this terminal; null clears it. */
  void setNextTransaction(String transid);

  /** Returns the channel handed on to the next transaction, or null. */
  Channel getNextChannel();

  /** Returns the COMMAREA handed on to the next transaction, or null. */
  byte[] getNextCOMMAREA();
}
