package com.ibm.cics.server;

/**
 * The record, item or resource asked for is not there.
 */
public class RecordNotFoundException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 13.
   */
  RecordNotFoundException()
  {
    // Every constructor passes 13, so getRESP is always 13, and getRESP2 is 0 unless given. The
    // class extends CicsConditionException directly, not CicsResponseConditionException.
    super(13);
  }

  /**
   * Constructor assigning the exception a response1 value of 13 and the given
   * response2 value.
   *
   * @param resp2
   */
  RecordNotFoundException(int resp2)
  {
    super(13, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 13.
   *
   * @param s the exception's message.
   */
  RecordNotFoundException(String s)
  {
    super(s, 13);
  }

  /**
   * Constructor assigning the exception a response1 value of 13 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  RecordNotFoundException(String s, int resp2)
  {
    super(s, 13, resp2);
  }

}
