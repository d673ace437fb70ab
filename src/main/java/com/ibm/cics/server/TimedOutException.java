package com.ibm.cics.server;

/**
 * The partner did not answer in time.
 */
public class TimedOutException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 124.
   */
  TimedOutException()
  {
    // Package-private, so only code in com.ibm.cics.server raises this. All four constructors use
    // 124, so response1 alone identifies the condition.
    super(124);
  }

  /**
   * Constructor assigning the exception a response1 value of 124 and the given
   * response2 value.
   *
   * @param resp2
   */
  TimedOutException(int resp2)
  {
    super(124, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 124.
   *
   * @param s the exception's message.
   */
  TimedOutException(String s)
  {
    super(s, 124);
  }

  /**
   * Constructor assigning the exception a response1 value of 124 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  TimedOutException(String s, int resp2)
  {
    super(s, 124, resp2);
  }

}
