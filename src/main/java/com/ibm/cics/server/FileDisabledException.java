package com.ibm.cics.server;

/**
 * The file is disabled.
 */
public class FileDisabledException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 84.
   */
  FileDisabledException()
  {
    // Every constructor passes 84, so getRESP is always 84, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(84);
  }

  /**
   * Constructor assigning the exception a response1 value of 84 and the given
   * response2 value.
   *
   * @param resp2
   */
  FileDisabledException(int resp2)
  {
    super(84, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 84.
   *
   * @param s the exception's message.
   */
  FileDisabledException(String s)
  {
    super(s, 84);
  }

  /**
   * Constructor assigning the exception a response1 value of 84 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  FileDisabledException(String s, int resp2)
  {
    super(s, 84, resp2);
  }

}
