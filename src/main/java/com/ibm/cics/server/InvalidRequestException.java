package com.ibm.cics.server;

/**
 * The request is not valid in this state.
 */
public class InvalidRequestException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 16.
   */
  InvalidRequestException()
  {
    // Every constructor passes 16, so getRESP is always 16, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(16);
  }

  /**
   * Constructor assigning the exception a response1 value of 16 and the given
   * response2 value.
   *
   * @param resp2
   */
  InvalidRequestException(int resp2)
  {
    super(16, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 16.
   *
   * @param s the exception's message.
   */
  InvalidRequestException(String s)
  {
    super(s, 16);
  }

  /**
   * Constructor assigning the exception a response1 value of 16 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  InvalidRequestException(String s, int resp2)
  {
    super(s, 16, resp2);
  }

}
