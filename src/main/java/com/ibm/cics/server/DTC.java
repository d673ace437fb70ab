package com.ibm.cics.server;

/**
 * Calls on the server for the task as a whole.
 */
class DTC
{
  /**
   * Drops what the server holds for the current task's Java side.
   */
  static native void Cleanup();
}
