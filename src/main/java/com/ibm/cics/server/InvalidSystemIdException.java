package com.ibm.cics.server;

/**
 * The remote system is not known.
 */
public class InvalidSystemIdException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 53.
   */
  InvalidSystemIdException()
  {
    // Every constructor passes 53, so getRESP is always 53, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(53);
  }

  /**
   * Constructor assigning the exception a response1 value of 53 and the given
   * response2 value.
   *
   * @param resp2
   */
  InvalidSystemIdException(int resp2)
  {
    super(53, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 53.
   *
   * @param s the exception's message.
   */
  InvalidSystemIdException(String s)
  {
    super(s, 53);
  }

  /**
   * Constructor assigning the exception a response1 value of 53 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  InvalidSystemIdException(String s, int resp2)
  {
    super(s, 53, resp2);
  }

}
