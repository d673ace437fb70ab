package com.ibm.cics.server;

import java.io.OutputStream;

/**
 * An output stream that sends what is written to it to a terminal.
 */
class TerminalOutputStream extends OutputStream
{
  private final Terminal terminal;

  TerminalOutputStream(Terminal terminal)
  {
    this.terminal = terminal;
  }

  @Override
  public void write(int b)
  {
    write(new byte[] { (byte) b }, 0, 1);
  }

  @Override
  public void write(byte[] b, int off, int len)
  {
    // Copies just the written range, so SEND gets exactly len bytes whatever the size of b.
    byte[] data = new byte[len];
    System.arraycopy(b, off, data, 0, len);
    DTCTerminal.SEND(terminal.getName(), data);
  }
}
