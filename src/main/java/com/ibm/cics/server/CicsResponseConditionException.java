package com.ibm.cics.server;

/**
 * The base of the conditions raised as a response to a request.
 */
public class CicsResponseConditionException extends CicsConditionException
{
  /**
   * Only passes values on; RESP2 defaults to 0 as in the base class.
   */
  CicsResponseConditionException(int resp)
  {
    super(resp);
  }

  CicsResponseConditionException(int resp, int resp2)
  {
    super(resp, resp2);
  }

  CicsResponseConditionException(String s, int resp)
  {
    super(s, resp);
  }

  CicsResponseConditionException(String s, int resp, int resp2)
  {
    super(s, resp, resp2);
  }
}
