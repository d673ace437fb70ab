package com.ibm.cics.server;

/**
 * The environment of the current task; one for each thread.
 */
public class Environment
{
  private static ThreadLocal<Environment> theEnvironment = new ThreadLocal<Environment>();

  private Environment()
  {
  }

  /**
   * Returns this thread's environment, creating it when there is none.
   */
  public static Environment getEnvironment()
  {
    // Only the calling thread sees its value, so no lock is needed. After resetEnvironment, this
    // builds a fresh Environment.
    if (theEnvironment.get() == null)
    {
      theEnvironment.set(new Environment());
    }
    return theEnvironment.get();
  }

  /**
   * Removes the environment held for the current thread.
   */
  static void resetEnvironment()
  {
    theEnvironment.remove();
  }
}
