package com.ibm.cics.server;

/**
 * There is no more start data to retrieve.
 */
public class EndOfDataException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 29.
   */
  EndOfDataException()
  {
    // Every constructor passes 29, so getRESP is always 29, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(29);
  }

  /**
   * Constructor assigning the exception a response1 value of 29 and the given
   * response2 value.
   *
   * @param resp2
   */
  EndOfDataException(int resp2)
  {
    super(29, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 29.
   *
   * @param s the exception's message.
   */
  EndOfDataException(String s)
  {
    super(s, 29);
  }

  /**
   * Constructor assigning the exception a response1 value of 29 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  EndOfDataException(String s, int resp2)
  {
    super(s, 29, resp2);
  }

}
