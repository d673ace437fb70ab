package com.ibm.cics.server;

/**
 * There is no space left for the data.
 */
public class NoSpaceException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 18.
   */
  NoSpaceException()
  {
    // Every constructor passes 18, so getRESP is always 18, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(18);
  }

  /**
   * Constructor assigning the exception a response1 value of 18 and the given
   * response2 value.
   *
   * @param resp2
   */
  NoSpaceException(int resp2)
  {
    super(18, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 18.
   *
   * @param s the exception's message.
   */
  NoSpaceException(String s)
  {
    super(s, 18);
  }

  /**
   * Constructor assigning the exception a response1 value of 18 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  NoSpaceException(String s, int resp2)
  {
    super(s, 18, resp2);
  }

}
