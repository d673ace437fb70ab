package com.ibm.cics.server;

/**
 * The item number is out of range.
 */
public class ItemErrorException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 26.
   */
  ItemErrorException()
  {
    // Every constructor passes 26, so getRESP is always 26, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(26);
  }

  /**
   * Constructor assigning the exception a response1 value of 26 and the given
   * response2 value.
   *
   * @param resp2
   */
  ItemErrorException(int resp2)
  {
    super(26, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 26.
   *
   * @param s the exception's message.
   */
  ItemErrorException(String s)
  {
    super(s, 26);
  }

  /**
   * Constructor assigning the exception a response1 value of 26 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  ItemErrorException(String s, int resp2)
  {
    super(s, 26, resp2);
  }

}
