package com.ibm.cics.server;

/**
 * The length of the data is not valid.
 */
public class LengthErrorException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 22.
   */
  LengthErrorException()
  {
    // Every constructor passes 22, so getRESP is always 22, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(22);
  }

  /**
   * Constructor assigning the exception a response1 value of 22 and the given
   * response2 value.
   *
   * @param resp2
   */
  LengthErrorException(int resp2)
  {
    super(22, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 22.
   *
   * @param s the exception's message.
   */
  LengthErrorException(String s)
  {
    super(s, 22);
  }

  /**
   * Constructor assigning the exception a response1 value of 22 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  LengthErrorException(String s, int resp2)
  {
    super(s, 22, resp2);
  }

}
