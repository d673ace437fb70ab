package com.ibm.cics.server;

/**
 * The file is not defined.
 */
public class FileNotFoundException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 12.
   */
  FileNotFoundException()
  {
    // Every constructor passes 12, so getRESP is always 12, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(12);
  }

  /**
   * Constructor assigning the exception a response1 value of 12 and the given
   * response2 value.
   *
   * @param resp2
   */
  FileNotFoundException(int resp2)
  {
    super(12, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 12.
   *
   * @param s the exception's message.
   */
  FileNotFoundException(String s)
  {
    super(s, 12);
  }

  /**
   * Constructor assigning the exception a response1 value of 12 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  FileNotFoundException(String s, int resp2)
  {
    super(s, 12, resp2);
  }

}
