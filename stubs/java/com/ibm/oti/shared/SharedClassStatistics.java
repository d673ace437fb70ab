package com.ibm.oti.shared;

/**
 * Stand-in for the shared class cache statistics of another JVM. This JVM keeps
 * no shared class cache, so there is no free space in one.
 */
public class SharedClassStatistics
{
  public SharedClassStatistics()
  {
  }

  /**
   * Returns the free space of the shared class cache in bytes: none here.
   */
  public static long freeSpaceBytes()
  {
    return 0;
  }
}
