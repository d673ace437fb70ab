package com.ibm.cics.server;

/**
 * The queue holds no records.
 */
public class QueueZeroException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 23.
   */
  QueueZeroException()
  {
    // Every constructor passes 23, so getRESP is always 23, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(23);
  }

  /**
   * Constructor assigning the exception a response1 value of 23 and the given
   * response2 value.
   *
   * @param resp2
   */
  QueueZeroException(int resp2)
  {
    super(23, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 23.
   *
   * @param s the exception's message.
   */
  QueueZeroException(String s)
  {
    super(s, 23);
  }

  /**
   * Constructor assigning the exception a response1 value of 23 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  QueueZeroException(String s, int resp2)
  {
    super(s, 23, resp2);
  }

}
