package com.ibm.cics.ras;

/**
 * The trace and message services of the Java side of the region.
 * Trace goes to the region, and only while RASInitializationProtector.passTraceToCICS()
 * is true; messages go to standard error with their key and inserts.
 */
public final class CICSRas
{
  /**
   * Each thread holds its own service, so tasks on different threads never share one; the reset
   * methods below drop it for the calling thread only.
   */
  private static ThreadLocal<TraceService> traceService = new ThreadLocal<TraceService>();
  private static ThreadLocal<MessageService> messageService = new ThreadLocal<MessageService>();

  private CICSRas()
  {
  }

  /**
   * Returns this thread's trace service, creating it when there is none.
   */
  public static TraceService getTraceService()
  {
    // No locking is needed: only the calling thread can see or set its own value.
    if (traceService.get() == null)
    {
      traceService.set(new TraceService());
    }
    return traceService.get();
  }

  /**
   * Returns this thread's message service, creating it when there is none.
   */
  public static MessageService getMessageService()
  {
    if (messageService.get() == null)
    {
      messageService.set(new MessageService());
    }
    return messageService.get();
  }

  public static void resetTraceService()
  {
    // After this, the next getTraceService on this thread builds a new service.
    traceService.remove();
  }

  public static void resetMessageService()
  {
    messageService.remove();
  }

  private static String join(Object[] items)
  {
    StringBuilder sb = new StringBuilder();
    for (Object item : items)
    {
      // Each item gets one leading space, so an empty array adds nothing. For example, {1, "a"}
      // gives " 1 a". A nested array prints its elements, not its type and hash, and null prints
      // as "null".
      sb.append(' ').append(item instanceof Object[] ? java.util.Arrays.toString((Object[]) item) : String.valueOf(item));
    }
    return sb.toString();
  }

  /**
   * Writes trace entries to the region.
   */
  public static final class TraceService
  {
    public boolean isLoggable(long level)
    {
      // The level is ignored: every level is loggable exactly when trace may pass to the region.
      return RASInitializationProtector.passTraceToCICS();
    }

    public void entry(String className, String methodName, Object... args)
    {
      write("ENTRY " + className + "." + methodName + join(args));
    }

    public void exit(String className, String methodName, Object... results)
    {
      write("EXIT " + className + "." + methodName + join(results));
    }

    public void trace(long level, String className, String id, Object... data)
    {
      write("TRACE " + level + " " + className + " " + id + join(data));
    }

    public void exception(String className, String methodName, Throwable thrown)
    {
      write("EXCEPTION " + className + "." + methodName + " " + thrown);
    }

    private void write(String line)
    {
      // Checked again here, so a caller that skips isLoggable still writes nothing while trace is
      // off. The line is built before this check.
      if (RASInitializationProtector.passTraceToCICS())
      {
        TRACE(line);
      }
    }
  }

  /**
   * Issues messages on standard error.
   */
  public static final class MessageService
  {
    public void msg(long level, String className, String methodName, String key, String text, Object... inserts)
    {
      // Written whatever the trace switch says.
      System.err.println(key + " " + className + "." + methodName + " " + text + join(inserts));
    }
  }

  private static native void TRACE(String line);
}
