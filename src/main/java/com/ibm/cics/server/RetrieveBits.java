package com.ibm.cics.server;

/**
 * The bits of the BitSet given to Task.retrieve, one for each part of the start data.
 */
public interface RetrieveBits
{
  /**
   * These are bit indexes, not masks. Setting bit 2 (RTERMID) asks for RetrievedDataHolder.termId.
   */
  int DATA = 0;
  int RTRANSID = 1;
  int RTERMID = 2;
  int QUEUE = 3;
}
