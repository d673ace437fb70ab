package com.ibm.cics.server;

/**
 * A retrieve option is not valid for the start data.
 */
public class InvalidRetrieveOptionException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 56.
   */
  InvalidRetrieveOptionException()
  {
    // Every constructor passes 56, so getRESP is always 56, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException, so catch
    // it as such.
    super(56);
  }

  /**
   * Constructor assigning the exception a response1 value of 56 and the given
   * response2 value.
   *
   * @param resp2
   */
  InvalidRetrieveOptionException(int resp2)
  {
    super(56, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 56.
   *
   * @param s the exception's message.
   */
  InvalidRetrieveOptionException(String s)
  {
    super(s, 56);
  }

  /**
   * Constructor assigning the exception a response1 value of 56 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  InvalidRetrieveOptionException(String s, int resp2)
  {
    super(s, 56, resp2);
  }

}
