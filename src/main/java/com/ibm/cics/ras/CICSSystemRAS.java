package com.ibm.cics.ras;

/**
 * The RAS state the region shares across tasks.
 */
public final class CICSSystemRAS
{
  private CICSSystemRAS()
  {
  }

  /**
   * Flushes the standard streams at the end of a task, so that its messages are out
   * before the region reports it.
   */
  public static void tidyUp()
  {
    // Only flushes; both streams stay open for later tasks.
    System.out.flush();
    System.err.flush();
  }
}
