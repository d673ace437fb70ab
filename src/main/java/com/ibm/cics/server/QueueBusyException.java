package com.ibm.cics.server;

/**
 * The queue is in use by another task.
 */
public class QueueBusyException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 25.
   */
  QueueBusyException()
  {
    // Every constructor passes 25, so getRESP is always 25, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(25);
  }

  /**
   * Constructor assigning the exception a response1 value of 25 and the given
   * response2 value.
   *
   * @param resp2
   */
  QueueBusyException(int resp2)
  {
    super(25, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 25.
   *
   * @param s the exception's message.
   */
  QueueBusyException(String s)
  {
    super(s, 25);
  }

  /**
   * Constructor assigning the exception a response1 value of 25 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  QueueBusyException(String s, int resp2)
  {
    super(s, 25, resp2);
  }

}
