package com.ibm.cics.server;

//
// class FileBrowse
//
public class FileBrowse
    extends API
{
  //------------------------------------------------------------------------------------------------
  // instance variables
  //
  protected String fileName;
  protected String sysId;
  private short requestID = 0;
  /**
   * Each thread has its own slot table, so IDs are unique only within a thread and its current
   * task.
   */
  private static ThreadLocal<LocalVars> threadLocalVars = new ThreadLocal<LocalVars>();

  //------------------------------------------------------------------------------------------------
  // constructor
  //
  protected FileBrowse( String  fileName, String sysId )
  {
    this.fileName      = fileName;
    this.sysId         = sysId;

    //-----------------------------------------------------------------
    // threadLocalVars is a shared field with its own methods for manipulation.
    // if there is currently no threadLocalVars, create one for the thread.
    // For the current thread, increment the counter so a new browse session gets its own requestID
    // and then get this requestID (and register this browse session for this requestID so we won't allocate this requestID to another browse session)
    //
    if( threadLocalVars.get() == null )
    {
      threadLocalVars.set(new LocalVars());
    }

    // reset runs first so that a new task number starts with an empty slot table before a slot is
    // taken.
    threadLocalVars.get().reset();
    threadLocalVars.get().incrementCounter();
    requestID = threadLocalVars.get().getRequestID();

  }

  //------------------------------------------------------------------------------------------------
  // Per-thread allocation of browse request IDs
  //
  public static class LocalVars
  {
    private int countPart;
    private int taskNumber;
    private byte taskPart;
    private boolean[] occupied;

    public LocalVars()
    {
      countPart = 0;
      taskNumber = Task.getTask().getTaskNumber();
      taskPart = (byte) (taskNumber & 0x7F);
      occupied = new boolean[256];
    }

    // -----------------------------
    //
    protected void reset()
    {
      int taskNumberLocal = Task.getTask().getTaskNumber();
      if  (taskNumberLocal != this.taskNumber)
      {
          // The task has changed, so start allocating afresh
        this.taskNumber = taskNumberLocal;
        taskPart = (byte) (taskNumber & 0x7F);
        countPart = 0;
        occupied = new boolean[256];
      }
    }


    // -----------------------------
    //
    protected void incrementCounter()
    {
      int checked = 0;
      // This scans forward from the last slot, wrapping from 255 to 0, and takes the first free
      // slot.
      while (this.occupied[this.countPart])
      {
          // This one has already been allocated so try the next one on (with wrap back round to 0)
        this.countPart++;
        checked++;
        if (checked == 257)
        {
           throw new RuntimeException("Exhausted available REQID values for browsing. Consider ending some existing browse sessions for this task.");
        }

        if (this.countPart == 256)
        {
          this.countPart = 0;
        }
      }
      // if we get this far, we have found a requestID that we can allocate. Mark it as used.
      this.occupied[this.countPart] = true;
    }


    // -----------------------------
    //
    protected short getRequestID()
    {
      // The ID is taskPart in the high byte and the slot in the low byte. For example task 0x85
      // gives taskPart 0x05, and slot 3 gives 0x0503. Masking to 7 bits keeps the short positive.
      return (short) ((taskPart << 8) | (countPart));
    }


    // -----------------------------
    //
    protected void freeRequest( short requestID )
    {
      // Only the low byte picks the slot, and the task part is ignored.
      int request = requestID & 0x000000FF;
      this.occupied[request] = false;
    }

  }


  //------------------------------------------------------------------------------------------------
  //
  // Ends a status browse session on a file.  It releases all the
  // resources associated with the browse.  If the file is a base file,
  // exclusive control is released, sharing the file with other tasks.
  public void end()
    throws FileDisabledException,
           FileNotFoundException,
           LogicException,
           InvalidRequestException,
           ISCInvalidRequestException,
           NotAuthorisedException,
           NotOpenException,
           InvalidSystemIdException
  {
      // The slot is freed before ENDBR, so it is already reusable even if ENDBR throws.
      threadLocalVars.get().freeRequest(this.requestID);
      DTCFile.ENDBR( fileName, sysId, this.requestID );
  }

  //
  // Obtain the requestID for this browse session
  //
  public short getRequestID()
  {
    return requestID;
  }


}
