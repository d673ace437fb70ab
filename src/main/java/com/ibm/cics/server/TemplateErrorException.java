package com.ibm.cics.server;

/**
 * The document template is not defined.
 */
public class TemplateErrorException extends CicsConditionException
{
  /**
   * Constructor assigning the exception a response1 value of 117.
   */
  TemplateErrorException()
  {
    // Package-private, so only code in com.ibm.cics.server raises this. All four constructors use
    // 117, so response1 alone identifies the condition.
    super(117);
  }

  /**
   * Constructor assigning the exception a response1 value of 117 and the given
   * response2 value.
   *
   * @param resp2
   */
  TemplateErrorException(int resp2)
  {
    super(117, resp2);
  }

  /**
   * Constructor assigning the exception a response1 value of 117.
   *
   * @param s the exception's message.
   */
  TemplateErrorException(String s)
  {
    super(s, 117);
  }

  /**
   * Constructor assigning the exception a response1 value of 117 and the
   * given response2 value.
   *
   * @param s the exception's message.
   * @param resp2
   */
  TemplateErrorException(String s, int resp2)
  {
    super(s, 117, resp2);
  }

}
