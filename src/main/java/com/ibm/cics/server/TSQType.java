package com.ibm.cics.server;

/**
 * The kind of storage that holds a temporary storage queue.
 * Its hash code is the number that is sent to the server for the type.
 */
public final class TSQType
{
  /**
   * The constructor is private, so these two are the only instances and can be compared by
   * identity.
   */
  public static final TSQType AUXILIARY = new TSQType(1, "AUXILIARY");
  public static final TSQType MAIN = new TSQType(2, "MAIN");

  private final int type;
  private final String name;

  private TSQType(int type, String name)
  {
    this.type = type;
    this.name = name;
  }

  @Override
  public int hashCode()
  {
    return type;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
