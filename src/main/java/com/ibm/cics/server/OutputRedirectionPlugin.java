package com.ibm.cics.server;

import java.io.PrintStream;

/**
 * Implemented by an output stream that takes over System.out or System.err for a task.
 */
public interface OutputRedirectionPlugin
{
  /**
   * Called before the stream is installed.
   *
   * @param streamName "stdout" or "stderr"
   * @param original the stream that is replaced
   * @return true to have the stream installed
   */
  boolean initRedirect(String streamName, PrintStream original, String applid,
                       String programName, Integer taskNumber, String transid);
}
