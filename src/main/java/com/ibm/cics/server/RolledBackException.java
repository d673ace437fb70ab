package com.ibm.cics.server;

/**
 * The unit of work was rolled back.
 */
public class RolledBackException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 82.
   */
  RolledBackException()
  {
    // Package-private, so only code in com.ibm.cics.server raises this. All four constructors use
    // 82, so response1 alone identifies the condition.
    super(82);
  }

  /**
   * Constructor assigning the exception a response1 value of 82 and the given
   * response2 value.
   *
   * @param resp2
   */
  RolledBackException(int resp2)
  {
    super(82, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 82.
   *
   * @param s the exception's message.
   */
  RolledBackException(String s)
  {
    super(s, 82);
  }

  /**
   * Constructor assigning the exception a response1 value of 82 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  RolledBackException(String s, int resp2)
  {
    super(s, 82, resp2);
  }

}
