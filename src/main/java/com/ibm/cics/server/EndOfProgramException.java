package com.ibm.cics.server;

/**
 * Thrown to end the program normally.
 */
public class EndOfProgramException extends RuntimeException
{
  EndOfProgramException()
  {
    // No message and no cause; being unchecked, it leaves through any method.
    super();
  }
}
