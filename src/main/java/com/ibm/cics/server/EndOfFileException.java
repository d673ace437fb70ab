package com.ibm.cics.server;

/**
 * The end of the data was reached.
 */
public class EndOfFileException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 20.
   */
  EndOfFileException()
  {
    // Every constructor passes 20, so getRESP is always 20, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(20);
  }

  /**
   * Constructor assigning the exception a response1 value of 20 and the given
   * response2 value.
   *
   * @param resp2
   */
  EndOfFileException(int resp2)
  {
    super(20, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 20.
   *
   * @param s the exception's message.
   */
  EndOfFileException(String s)
  {
    super(s, 20);
  }

  /**
   * Constructor assigning the exception a response1 value of 20 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  EndOfFileException(String s, int resp2)
  {
    super(s, 20, resp2);
  }

}
