package com.ibm.cics.server;

/**
 * An input or output error occurred.
 */
public class IOErrorException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 17.
   */
  IOErrorException()
  {
    // Every constructor passes 17, so getRESP is always 17, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(17);
  }

  /**
   * Constructor assigning the exception a response1 value of 17 and the given
   * response2 value.
   *
   * @param resp2
   */
  IOErrorException(int resp2)
  {
    super(17, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 17.
   *
   * @param s the exception's message.
   */
  IOErrorException(String s)
  {
    super(s, 17);
  }

  /**
   * Constructor assigning the exception a response1 value of 17 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  IOErrorException(String s, int resp2)
  {
    super(s, 17, resp2);
  }

}
