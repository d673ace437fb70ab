package com.ibm.cics.server;

/**
 * The user is not authorised for the request.
 */
public class NotAuthorisedException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 70.
   */
  NotAuthorisedException()
  {
    // Every constructor passes 70, so getRESP is always 70, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(70);
  }

  /**
   * Constructor assigning the exception a response1 value of 70 and the given
   * response2 value.
   *
   * @param resp2
   */
  NotAuthorisedException(int resp2)
  {
    super(70, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 70.
   *
   * @param s the exception's message.
   */
  NotAuthorisedException(String s)
  {
    super(s, 70);
  }

  /**
   * Constructor assigning the exception a response1 value of 70 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  NotAuthorisedException(String s, int resp2)
  {
    super(s, 70, resp2);
  }

}
