package com.ibm.cics.server;

/**
 * The resource is not open.
 */
public class NotOpenException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 19.
   */
  NotOpenException()
  {
    // Every constructor passes 19, so getRESP is always 19, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(19);
  }

  /**
   * Constructor assigning the exception a response1 value of 19 and the given
   * response2 value.
   *
   * @param resp2
   */
  NotOpenException(int resp2)
  {
    super(19, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 19.
   *
   * @param s the exception's message.
   */
  NotOpenException(String s)
  {
    super(s, 19);
  }

  /**
   * Constructor assigning the exception a response1 value of 19 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  NotOpenException(String s, int resp2)
  {
    super(s, 19, resp2);
  }

}
