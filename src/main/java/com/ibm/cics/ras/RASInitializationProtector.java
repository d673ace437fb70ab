package com.ibm.cics.ras;

/**
 * Keeps trace from being passed to the region before a task has set up its RAS,
 * and follows the task's trace switch after that.
 */
public final class RASInitializationProtector
{
  /**
   * Only presence matters: passTraceToCICS tests for non-null, so the stored value itself is never
   * read.
   */
  private static ThreadLocal<Boolean> initialised = new ThreadLocal<Boolean>();

  private RASInitializationProtector()
  {
  }

  /**
   * Marks this thread's task as set up, so that its trace may reach the region.
   */
  public static void reset()
  {
    initialised.set(Boolean.TRUE);
  }

  /**
   * Drops the mark at the end of the task.
   */
  public static void tidyUp()
  {
    // From here, trace stays off on this thread until reset is called again.
    initialised.remove();
  }

  /**
   * True while the task is set up and its trace switch is on.
   */
  public static boolean passTraceToCICS()
  {
    // The thread's mark is tested first, so TRACEON is never called for a thread that has not been
    // set up.
    return initialised.get() != null && TRACEON();
  }

  private static native boolean TRACEON();
}
