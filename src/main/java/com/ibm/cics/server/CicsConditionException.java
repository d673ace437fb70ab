package com.ibm.cics.server;

/**
 * The base of every condition that a request to the server can raise.
 * It holds the response (RESP) and the reason (RESP2) of the condition.
 */
public class CicsConditionException extends Exception
{
  private final int resp;
  private final int resp2;

  CicsConditionException(int resp)
  {
    // A condition built without a reason value reports getRESP2 as 0.
    this(resp, 0);
  }

  CicsConditionException(int resp, int resp2)
  {
    // No message is given, so getMessage returns null, unlike the constructors that take s.
    super();
    this.resp = resp;
    this.resp2 = resp2;
  }

  CicsConditionException(String s, int resp)
  {
    this(s, resp, 0);
  }

  CicsConditionException(String s, int resp, int resp2)
  {
    super(s);
    this.resp = resp;
    this.resp2 = resp2;
  }

  /**
   * Returns the response value of the condition.
   */
  public int getRESP()
  {
    return resp;
  }

  /**
   * Returns the reason value of the condition.
   */
  public int getRESP2()
  {
    return resp2;
  }
}
