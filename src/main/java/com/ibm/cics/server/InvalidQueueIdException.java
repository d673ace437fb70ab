package com.ibm.cics.server;

/**
 * The queue is not defined.
 */
public class InvalidQueueIdException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 44.
   */
  InvalidQueueIdException()
  {
    // Every constructor passes 44, so getRESP is always 44, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(44);
  }

  /**
   * Constructor assigning the exception a response1 value of 44 and the given
   * response2 value.
   *
   * @param resp2
   */
  InvalidQueueIdException(int resp2)
  {
    super(44, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 44.
   *
   * @param s the exception's message.
   */
  InvalidQueueIdException(String s)
  {
    super(s, 44);
  }

  /**
   * Constructor assigning the exception a response1 value of 44 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  InvalidQueueIdException(String s, int resp2)
  {
    super(s, 44, resp2);
  }

}
