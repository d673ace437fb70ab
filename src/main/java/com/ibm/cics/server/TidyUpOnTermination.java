package com.ibm.cics.server;

/**
 * Implemented by classes that need to be tidied up at the end of each task.
 */
public interface TidyUpOnTermination
{
  /**
   * Invoked on registered objects when the task ends.
   */
  void drive_ibmJVMTidyUp();
}
