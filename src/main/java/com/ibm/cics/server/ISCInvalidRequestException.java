package com.ibm.cics.server;

/**
 * The request is not valid on a remote resource.
 */
public class ISCInvalidRequestException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 54.
   */
  ISCInvalidRequestException()
  {
    // Every constructor passes 54, so getRESP is always 54, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException, despite
    // its name.
    super(54);
  }

  /**
   * Constructor assigning the exception a response1 value of 54 and the given
   * response2 value.
   *
   * @param resp2
   */
  ISCInvalidRequestException(int resp2)
  {
    super(54, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 54.
   *
   * @param s the exception's message.
   */
  ISCInvalidRequestException(String s)
  {
    super(s, 54);
  }

  /**
   * Constructor assigning the exception a response1 value of 54 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  ISCInvalidRequestException(String s, int resp2)
  {
    super(s, 54, resp2);
  }

}
