package com.ibm.cics.server.debug;

/**
 * A plugin that is told when a user class starts, stops and when all have exited.
 */
public interface WrapperPlugin
{
  /**
   * DebugImpl calls plugins in the order the system property lists them.
   */
  void start(String className, String methodName);

  void stop(String className, String methodName);

  void exit();
}
