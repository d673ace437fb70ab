package com.ibm.cics.server;

/**
 * The browse has come to its end.
 */
public class EndException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 83.
   */
  EndException()
  {
    // Every constructor passes 83, so getRESP is always 83, and getRESP2 is 0 unless given. A
    // catch for CicsResponseConditionException does not take this class.
    super(83);
  }

  /**
   * Constructor assigning the exception a response1 value of 83 and the given
   * response2 value.
   *
   * @param resp2
   */
  EndException(int resp2)
  {
    super(83, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 83.
   *
   * @param s the exception's message.
   */
  EndException(String s)
  {
    super(s, 83);
  }

  /**
   * Constructor assigning the exception a response1 value of 83 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  EndException(String s, int resp2)
  {
    super(s, 83, resp2);
  }

}
