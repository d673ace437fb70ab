package com.ibm.cics.server;

/**
 * Thrown to end the program when control is transferred to another program.
 */
public class TransferOfControlException extends RuntimeException
{
  /**
   * Unchecked, so it can leave the program through any method signature.
   */
  TransferOfControlException()
  {
    super();
  }
}
