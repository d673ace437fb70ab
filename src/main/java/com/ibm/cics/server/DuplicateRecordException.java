package com.ibm.cics.server;

/**
 * The record or bookmark is already there.
 */
public class DuplicateRecordException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 14.
   */
  DuplicateRecordException()
  {
    // Every constructor passes 14, so getRESP is always 14, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(14);
  }

  /**
   * Constructor assigning the exception a response1 value of 14 and the given
   * response2 value.
   *
   * @param resp2
   */
  DuplicateRecordException(int resp2)
  {
    super(14, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 14.
   *
   * @param s the exception's message.
   */
  DuplicateRecordException(String s)
  {
    super(s, 14);
  }

  /**
   * Constructor assigning the exception a response1 value of 14 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  DuplicateRecordException(String s, int resp2)
  {
    super(s, 14, resp2);
  }

}
