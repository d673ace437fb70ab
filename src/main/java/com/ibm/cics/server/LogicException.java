package com.ibm.cics.server;

/**
 * The request is out of sequence.
 */
public class LogicException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 21.
   */
  LogicException()
  {
    // Every constructor passes 21, so getRESP is always 21, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(21);
  }

  /**
   * Constructor assigning the exception a response1 value of 21 and the given
   * response2 value.
   *
   * @param resp2
   */
  LogicException(int resp2)
  {
    super(21, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 21.
   *
   * @param s the exception's message.
   */
  LogicException(String s)
  {
    super(s, 21);
  }

  /**
   * Constructor assigning the exception a response1 value of 21 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  LogicException(String s, int resp2)
  {
    super(s, 21, resp2);
  }

}
