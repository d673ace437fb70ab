package com.ibm.cics.server;

/**
 * 
 *         This class provides support for moving the cursor in row and column
 *         format around a screen.
 */
public class Cursor
{

  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM "
      + "5655-S97 "
      + "(c) Copyright IBM Corp. 2001, 2009 All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with IBM Corp.";

  private final static String sccsid =
    "@(#) API/jcics/com/ibm/cics/server/Cursor.java, Java-API, R660, PM23305 1.22.1.3 10/04/22 16:02:35";

  /**
   * Maps each 6-bit half of a screen offset to the byte written in a Set Buffer Address order; an
   * index can never exceed 63.
   */
  private static byte[] sbaMapping = new byte[64];
  private int column;
  private int row;
  private int width;
  private int height;
  private int screenSize;
  Gas gas;
  
  static
  {
    // ASCII default, some entries are overridden on a 390 platform
    sbaMapping[0] = (byte)0x20;
    sbaMapping[1] = (byte)0x41;
    sbaMapping[2] = (byte)0x42;
    sbaMapping[3] = (byte)0x43;
    sbaMapping[4] = (byte)0x44;
    sbaMapping[5] = (byte)0x45;
    sbaMapping[6] = (byte)0x46;
    sbaMapping[7] = (byte)0x47;
    sbaMapping[8] = (byte)0x48;
    sbaMapping[9] = (byte)0x49;
    sbaMapping[10] = (byte)0x5b;
    sbaMapping[11] = (byte)0x2e;
    sbaMapping[12] = (byte)0x3c;
    sbaMapping[13] = (byte)0x28;
    sbaMapping[14] = (byte)0x2b;
    sbaMapping[15] = (byte)0x21;
    sbaMapping[16] = (byte)0x26;
    sbaMapping[17] = (byte)0x4a;
    sbaMapping[18] = (byte)0x4b;
    sbaMapping[19] = (byte)0x4c;
    sbaMapping[20] = (byte)0x4d;
    sbaMapping[21] = (byte)0x4e;
    sbaMapping[22] = (byte)0x4f;
    sbaMapping[23] = (byte)0x50;
    sbaMapping[24] = (byte)0x51;
    sbaMapping[25] = (byte)0x52;
    sbaMapping[26] = (byte)0x5d;
    sbaMapping[27] = (byte)0x24;
    sbaMapping[28] = (byte)0x2a;
    sbaMapping[29] = (byte)0x29;
    sbaMapping[30] = (byte)0x3b;
    sbaMapping[31] = (byte)0x5e;
    sbaMapping[32] = (byte)0x2d;
    sbaMapping[33] = (byte)0x2f;
    sbaMapping[34] = (byte)0x53;
    sbaMapping[35] = (byte)0x54;
    sbaMapping[36] = (byte)0x55;
    sbaMapping[37] = (byte)0x56;
    sbaMapping[38] = (byte)0x57;
    sbaMapping[39] = (byte)0x58;
    sbaMapping[40] = (byte)0x59;
    sbaMapping[41] = (byte)0x5a;
    sbaMapping[42] = (byte)0x7c;
    sbaMapping[43] = (byte)0x2c;
    sbaMapping[44] = (byte)0x25;
    sbaMapping[45] = (byte)0x5f;
    sbaMapping[46] = (byte)0x3e;
    sbaMapping[47] = (byte)0x3f;
    sbaMapping[48] = (byte)0x30;
    sbaMapping[49] = (byte)0x31;
    sbaMapping[50] = (byte)0x32;
    sbaMapping[51] = (byte)0x33;
    sbaMapping[52] = (byte)0x34;
    sbaMapping[53] = (byte)0x35;
    sbaMapping[54] = (byte)0x36;
    sbaMapping[55] = (byte)0x37;
    sbaMapping[56] = (byte)0x38;
    sbaMapping[57] = (byte)0x39;
    sbaMapping[58] = (byte)0x3a;
    sbaMapping[59] = (byte)0x23;
    sbaMapping[60] = (byte)0x40;
    sbaMapping[61] = (byte)0x27;
    sbaMapping[62] = (byte)0x3d;
    sbaMapping[63] = (byte)0x22;
      
    // On "390" or "s390" four entries are replaced with platform-specific bytes; on every other
    // architecture the table is left as set above.
    String osArch = System.getProperty("os.arch");
    if (osArch.equals("390") || osArch.equals("s390"))
    {
      sbaMapping[10] = (byte)0xa2;
      sbaMapping[15] = (byte)0x7c;
      sbaMapping[26] = (byte)0x21;
      sbaMapping[42] = (byte)0xa6;
    }
  }



  /**
   * The constructor expects the width and height of the screen that the
   * cursor will be positioned on.
   * 
   * @param width Screen width.
   * @param height Screen height.
   */
  public Cursor(int width, int height)
  {
    this(width, height, 1, 1);
  }

  /**
   * This constructor allows the user to create a Cursor object whilst
   * specifying the initial cursor position.
   * 
   * @param width Screen width.
   * @param height Screen height.
   * @param column Initial cursor column.
   * @param row Initial cursor row.
   */
  public Cursor(int width, int height, int column, int row)
  {
    this.width = width;
    this.height = height;
    this.column = column;
    this.row = row;
    // Fixed at construction; width and height are never changed afterwards, so screenSize always
    // equals their product.
    screenSize = width * height;
  }

  /**
   * Decrements the cursor to the previous position, wrapping to the end of
   * the screen.
   */
  public void decrement()
  {
    if (column == 1)
    {
      column = width;

      if (row == 1)
      {
        row = height;
      }
      else
      {
        row--;
      }
    }
    else
    {
      column--;
    }
  }

  /**
   * Increments the cursor to the next position, wrapping to the start of
   * the screen.
   */
  public void increment()
  {
    if (column == width)
    {
      column = 1;

      if (row == height)
      {
        row = 1;
      }
      else
      {
        row++;
      }
    }
    else
    {
      column++;
    }
  }

  /**
   * Increments the cursor position by the given amount.
   * 
   * @param extra The amount by which to increment the position.
   */
  public void increment(int extra)
  {
    int originalPosition = 0;
    int finalPosition = 0;
    // The fast path is taken only while the result stays within the row; a negative extra never
    // takes the wrapping path, so column can drop below 1.
    if (column + extra > width)
    {
      originalPosition = (row - 1) * width + (column - 1);
      // Wraps past the last screen position. For example on 80x24 at row 24, column 80, with extra
      // 2: offset 1919 plus 2 gives 1921, and 1921 % 1920 = 1, giving row 1, column 2.
      finalPosition = (originalPosition + extra) % screenSize;
      row = finalPosition / width + 1;
      column = finalPosition % width + 1;
    }
    else
    {
      column = column + extra;
    }

  }

  /**
   * This method moves the cursor down one row. If the cursor is already on
   * the last row it moves to the first row.
   */
  public void incrementRow()
  {
    if (row == height)
    {
      row = 1;
    }
    else
    {
      row++;
    }
  }

  /**
   * Sets the cursor column to the specified value.
   * 
   * @param newColumn The new column value.
   */
  public void setColumn(int newColumn)
  {
    column = newColumn;
  }

  /**
   * Sets the cursor row to the specified value.
   * 
   * @param newRow The new row value.
   */
  public void setRow(int newRow)
  {
    row = newRow;
  }

  /**
   * Gets the cursor column.
   * 
   * @return int Cursor column.
   */
  public int getColumn()
  {
    return column;
  }

  /**
   * Gets the cursor row.
   * 
   * @return int Cursor row.
   */
  public int getRow()
  {
    return row;
  }

  /**
   * Gets the cursor position as a zero-based offset into the screen.
   * 
   * @return int Cursor position.
   */
  public int toBinary()
  {
    // Row and column are 1-based; for example row 2, column 1 on an 80-wide screen gives 80.
    return (row - 1) * width + (column - 1);
  }

  /**
   * Writes a Set Buffer Address order (0x11) followed by the cursor position
   * encoded as two 6-bit halves into the first three bytes of the buffer.
   */
  void toSBA(byte[] buffer)
  {
    int posLSB = 0;
    int posMSB = 0;
    // Buffers shorter than 3 bytes are left untouched, with no error.
    if (buffer.length >= 3)
    {
      buffer[0] = 17;
      posLSB = posMSB = ((row - 1) * width + (column - 1));
      posLSB &= 0x3F;
      // Offsets up to 4095 fit in 12 bits. A larger screen, or a position outside it, gives posMSB
      // over 63 and sbaMapping throws ArrayIndexOutOfBoundsException. Example: offset 80 gives
      // posMSB 1 and posLSB 16.
      posMSB >>= 6;

      buffer[1] = sbaMapping[posMSB];
      buffer[2] = sbaMapping[posLSB];
    }
  }
}
