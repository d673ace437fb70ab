package com.ibm.cics.server;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.util.BitSet;

/**
 * This class gives access to some information about the current task.
 * Also, several useful controlling actions can be performed.
 */
public class Task extends API implements RetrieveBits
{
	private static final String COPYRIGHT =
	"Licensed Materials - Property of Northwind Systems " +
	"5655-S97 " +
	"(c) Copyright Northwind Systems 2001, 2009 All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Northwind Systems.";

	private static final String sccsid =
	"@(#) API/jcics/com/ibm/cics/server/Task.java, Java-API, R660, PM23305 1.35.1.9 10/11/29 17:36:48";

	/**
	 * FCI value for a task started without data and without a facility
	 */
	public static final byte FCI_START_NO_DATA = 0;


	/**
	 * FCI value for a task associated with a facility
	 */
	public static final byte FCI_TASK_WITH_FACILITY = 1;

	/**
	 * FCI value for a triggered task without a facility
	 */
	public static final byte FCI_TRIGGERED_NO_FACILITY = 8;

	/**
	 * FCI value for a task started with data
	 */
	public static final byte FCI_START_WITH_DATA = 16;

	public PrintWriter err = null;
	public PrintWriter out = null;

	public static PrintWriter fixedOutForJVMLifetime = null;
	public static PrintWriter fixedErrForJVMLifetime = null;

	private Object  principalFacility;
	private byte 	 FCI;
	private String  QNAME;
	private String  STARTCODE;

	private int TWAlength = 0;
	private byte[] TWAP = null;

	private Channel currentChannel = null;
	private boolean currentChannelChecked = false; // true once we've looked for a channel

	private ChannelFactory chanFactory = null;

	private String  transactionName;
	private int     taskNumber;

	private Thread taskThread;

	//	maintain the position on the thread stack for this Task
	private int thread_position;

	/**
	 * One Task per thread. getTask() creates it lazily, and resetTask() removes it so the next
	 * getTask() on that thread builds a fresh one.
	 */
	private static ThreadLocal<Task> theTask = new ThreadLocal<Task>();

    private static final boolean debug = false;
	private static ThreadLocal<String> debugPrefix = new ThreadLocal<String>();

	/**
	 * System property to disable Task's Standard Output/Error Stream capability. 
     * If set, then Task's out/err attributes will always map to 
     * {@link java.lang.System#out}/{@link java.lang.System#err}.<p>
     * 
     * Set "com.ibm.cics.server.disableStandardTerminalOutput" to true to disable.
	 */
	static boolean taskTerminalOutputDisabled = false;
	/**
	 * The property is read once, when the class loads. Only the value "true", in any case,
	 * disables terminal output, and setting it later has no effect.
	 */
	static
	{
		if (System.getProperty("com.ibm.cics.server.disableStandardTerminalOutput") != null)
		    taskTerminalOutputDisabled = System.getProperty("com.ibm.cics.server.disableStandardTerminalOutput").equalsIgnoreCase("true");
	}

	/**
	 * Construct a task object. The attribute values are set by native code.
	 */
	Task()
	{
		// This must run before the stream setup below, because that setup checks
		// principalFacility, which this native call fills in.
		getCommonData();

		setTaskThread();

        if (taskTerminalOutputDisabled == false)
        {
		    // Only a Terminal facility gets terminal-backed streams. Any other facility, or none,
		    // falls through to the shared System.out/System.err writers.
		    if (principalFacility instanceof Terminal)
		    {
                try
                {
                    TerminalOutputStream outStream = new TerminalOutputStream((Terminal) principalFacility);
                    BufferedOutputStream BOS = new BufferedOutputStream(outStream);
                   
                    // out is buffered but autoflushing, so each println reaches the terminal at
                    // once. err wraps the raw stream with no buffer.
                    out = new PrintWriter(BOS, true);  // Use PrintWriter + Autoflush
                                                       // So to match standard classes.
                    
                    TerminalOutputStream errStream = new TerminalOutputStream((Terminal) principalFacility);
                    err = new PrintWriter(errStream, true);  // Use PrintWriter + Autoflush
                                                             // So to match standard classes.                
                    
                }
                catch (Throwable t)
                {
                	// A failure here is only printed. Whichever of out and err is still null then
                	// gets the shared fallback below, so both are always non-null after
                	// construction.
                	t.printStackTrace();
                }
            }
        }
        
		    // Every task without a terminal shares one static writer for the life of the JVM. The
		    // null check and assignment are not synchronized.
		    if (out == null) {
		        // Use shared JVM lifetime fixed stream.
		        if (fixedOutForJVMLifetime == null) {
		            fixedOutForJVMLifetime = new PrintWriter(System.out, true);
		        }
		        out = fixedOutForJVMLifetime;
		    }
		    

		    if (err == null) {
		        // Use shared JVM lifetime fixed stream.
		        if (fixedErrForJVMLifetime == null) {
		            fixedErrForJVMLifetime = new PrintWriter(System.err, true);
		        }
		        err = fixedErrForJVMLifetime;
		    }
		
	}

	/**
	 * Cause an abend for the current task, taking a dump.
	 */
	public void abend(String abcode)
	{
		abend(abcode,
		      true);
	}

     private void setTaskThread()
     {
         this.taskThread = Thread.currentThread();
     }

     public Thread getTaskThread()
     {
         return this.taskThread;
     }
     
	/**
	 * Cause an abend for the current task.
	 * The boolean parameter informs CICS whether a dump for the abend should be taken.
	 */
	public void abend(String abcode, boolean dump)
	{
		// The code is padded or cut to exactly four characters. For example, "AB" becomes "AB  "
		// and "ABCDEF" becomes "ABCD". A null abcode throws NullPointerException here.
		String abcodeLocal = abcode;

		//condition code block has a 4 char label only
		if(abcodeLocal.length()<4) abcodeLocal = abcodeLocal.concat("    ");
		if(abcodeLocal.length()>4) abcodeLocal = abcodeLocal.substring(0,4);

		Abend(abcodeLocal,	// abend code to be issued
		      false,        // do NOT force abend
		      dump);
	}


	/**
	 * Cause an abend for the current task - using API defaults for
	 * the ABCODE and no dump
	 */
	public void abend()
	{
		// A null abcode is passed straight to the native call, unlike abend(String, boolean),
		// which always pads or truncates to four characters.
		Abend(null,     // API will default to an ABCODE
		      false,    // do NOT force abend
		      false);   // no dump
	}

	private final native void Abend(String abcode,
	                                boolean forced,
	                                boolean dump);

	private final native void ADDRESS_TWA(TWAHolder holder, byte[] twap, int twaLength);


	/**
	 * Commit all recoverable updates.
	 *
	 * @throws InvalidRequestException if commit has failed.
	 **/
	public void commit()
	throws InvalidRequestException,
		    RolledBackException
	{
		commitTask();
	}
	private final native void commitTask()
	throws InvalidRequestException,
		    RolledBackException;


	/**
	 * Disable tracing for the task.
	 */
	public  void disableTaskTrace()
	{
		DISABLE_TASKTRACE();
	}

	private final native void DISABLE_TASKTRACE();


	/**
	 * Enable tracing for the current task.
	 * Complement to disableTaskTrace.
	 */
	public  void enableTaskTrace()
	{
		ENABLE_TASKTRACE();
	}

	private final native void ENABLE_TASKTRACE();


	/**
	 * Garbage Collection
	 */
	@Override
	protected void finalize()
	throws Throwable
	{
		super.finalize();
	}


	/**
	 * Force an abend for the current task, taking a dump.
	 */
	public void forceAbend(String abcode)
	{
		forceAbend(abcode,
		           true);
	}


	/**
	 * Force an abend for the current task.
	 * The boolean parameter informs CICS whether a dump for the abend should be taken.
	 */
	public void forceAbend(String abcode, boolean dump)
	{
		// Unlike abend, the code is passed through unchanged, with no four-character padding or
		// truncation.
		Abend(abcode,
		      true,     // Force Abend
		      dump);
	}


	/**
	 * Force an abend for the current task with the default ABCODE and no dump.
	 */
	public void forceAbend()
	{
		forceAbend(null,	// default ABCODE
		           false); // no dump
	}


	/**
	 * Get static data for this task.
	 */
	private final native void getCommonData();


	/**
	 * Returns the facility control indicator of the task, one of the
	 * FCI_ constants of this class.
	 */
	public byte getFCI()
	{
		return this.FCI;
	}


	/**
	 * Get the principal facility associated with this task.
	 * The facility type can be distinguished by using the <b>instanceof</b> operator.
	 * @return the principal facility if one exists, null otherwise
	 */
	public Object getPrincipalFacility()
	{
		return this.principalFacility;
	}

	/**
	 * Returns the queue name assigned to the current task.
	 */
	public String getQNAME()
	{
		return this.QNAME;
	}

	/**
	 * Returns the start code associated with the task.
	 */
	public String getSTARTCODE()
	{
		return this.STARTCODE;
	}


	/**
	 * Returns the position of this task on the thread stack.
	 */
	public int getThreadPosition()
	{
		return this.thread_position;
	}


	/**
	 * Obtain current channel (if defined)
	 * @return the Channel associated with the current task, or null if there is none.
	 */
	public Channel getCurrentChannel()
	{
		// The lookup result is cached, including a null result. After the first call, a channel
		// that appears later is not seen by this Task.
		if (!currentChannelChecked) // If we've not checked for a channel yet...
		{
			String ccName = null;
			try
			{
				ccName = GETCURRENTCHANNEL();  // Get name of current channel from CICS
			}
			catch (InvalidRequestException ire)
			{
				// no need to report anything as this is not an error
			}

			if (ccName != null)
			{
				// Only the first character is tested. Any name that begins with a blank counts as
				// no channel.
				if (ccName.startsWith (" "))  // A blank name means there is no current channel.
				{
					ccName = null;
					
				}
				else
				{
					try
					{
						// If construction fails, currentChannel stays null and is still marked as
						// checked, so the lookup is never retried.
						currentChannel = new Channel(ccName);
					}
					catch (ChannelErrorException cee)
					{
						// Could not create Channel -> presume we don't have one -> null
					}
				}
			}
			currentChannelChecked = true; // We've done all we can considering if we have a channel at all
		}
		return currentChannel; // NB -> getCurrentChannel() may return null.
	}


	/**
	 * Returns the name of the current channel.
	 */
	private native String GETCURRENTCHANNEL() throws InvalidRequestException;


	/**
	 * Create a new Channel with the default initial container list size.
	 * @exception ChannelErrorException if we fail to create a new channel.
	 * @see com.ibm.cics.server.ChannelErrorException
	 */
	public Channel createChannel(String channelName) throws ChannelErrorException
	{
		// The default initial container list capacity is 16.
		return createChannel(channelName, Channel.DEFAULT_CONTAINER_LIST_SIZE);
	}


	/**
	 * Create a new Channel.
	 * @param listSize Specifies the initial container list capacity
	 * @exception ChannelErrorException if we fail to create a new channel.
	 * @see com.ibm.cics.server.ChannelErrorException
	 */
	public Channel createChannel(String channelName, int listSize) throws ChannelErrorException
	{
		if (chanFactory == null)
		{
			// The factory is built once, from the channel current on first use. Later calls reuse
			// it even if that channel has changed.
			chanFactory = new ChannelFactory(getCurrentChannel()); // ...'current channel' at this point is the one we were running in.
		}
		return chanFactory.createChannel(channelName, listSize);
	}


	/**
	 * Get a channel by name.
	 * @return the required Channel object or null if a channel of that name
	 * could not be found.
	 * @param channelName The name of the required channel.
	 */
	public Channel getChannel(String channelName)
	{

		if (chanFactory == null)
		{
			chanFactory = new ChannelFactory(getCurrentChannel()); // ...'current channel' at this point is the one we were running in.
		}
		return chanFactory.getChannel(channelName);
	}


	/**
	 * Return the named Channel through the channel factory.
	 * @throws ChannelErrorException if the Channel cannot be returned.
	 * @see com.ibm.cics.server.ChannelErrorException
	 */
	protected Channel returnChannel(String channelName) throws ChannelErrorException
	{
		// chanFactory is set only by createChannel or getChannel. If neither has run first, this
		// throws NullPointerException.
		return chanFactory.returnChannel(channelName);
	}


	/**
	 * Obtain a ContainerIterator through the containers in the current Channel
	 * <p> See class ContainerIterator
	 * @return an iterator through the containers, or null if there is no current channel
	 * @see com.ibm.cics.server.ContainerIterator
	 */
	public ContainerIterator containerIterator()
	{
		if (getCurrentChannel() != null)
		{
			// The currentChannel field is safe to use directly here, because getCurrentChannel()
			// has just filled it in and returned it non-null.
			return currentChannel.containerIterator();
		}
		else
		{
			return null;
		}
	}


	/**
	 * Return this threads CICS task object.
	 * Creates a new CICS task for this thread if one doesnt already exist
	 * @see com.ibm.cics.server.Task
	 */
	public static Task getTask()
	{
		// This is not atomic, but ThreadLocal state is per thread, so no other thread can race it.
		if(theTask.get()== null)
		{
			theTask.set(new Task());
		}
		return theTask.get();
	}


	/**
	 * Returns the task number of the current task.
	 */
	public int getTaskNumber()
	{
		return this.taskNumber;
	}


	/**
	 * Returns the name of the CICS transaction currently being executed.
	 */
	public String getTransactionName()
	{
		return this.transactionName;
	}


	/**
	 * Get/address the Transaction Work Area (TWA) of the task.
	 * The data is set into the holder passed to this method.
	 */
	public void getTWA(TWAHolder holder)
	{
		if(holder == null)
		{
			throw new NullPointerException("null holder in Task.getTWA()");
		}
		//if TWAlength = 0 then no TWA defined for this task; return a byte[] of 0 size
		if (TWAlength==0)
		{
			// Having no TWA is not an error. The caller gets an empty array instead of null.
			holder.value = new byte[0];
			return;
		}
		else
		{
			ADDRESS_TWA(holder, TWAP, TWAlength);
			return;
		}
	}


	/**
     * Returns the USERID associated with the task.
	 * @return the name of the user id
	 * @see #getPrincipalFacility()
	 */
	public String getUSERID() throws InvalidRequestException
	{
		return DTCTerminal.getUserId();

	}


	/**
	 * Returns the name of the current program.
	 */
	public String getProgramName() throws InvalidRequestException
	{
		return GETPROGRAM();
	}

	private final native String GETPROGRAM() throws InvalidRequestException;

	/**
		Removes the Task held for the current thread
	*/
	static void resetTask() {
		if(theTask.get()!=null) {
			theTask.remove();
		}
	}

	public void retrieve (BitSet whatToRetrieve, RetrievedDataHolder holder)
		throws EndOfDataException,
		InvalidRequestException,
		InvalidRetrieveOptionException,
		IOErrorException,
		LengthErrorException,
		RecordNotFoundException
	{
		boolean data      = false;
		boolean rTransId  = false;
		boolean rTermId   = false;
		boolean queue     = false;

		// The RetrieveBits are read in the order of the native RETRIEVE arguments. Any other bits
		// are ignored.
		data      = whatToRetrieve.get(DATA);
		rTransId  = whatToRetrieve.get(RTRANSID);
		rTermId   = whatToRetrieve.get(RTERMID);
		queue     = whatToRetrieve.get(QUEUE);

		RETRIEVE(data, rTransId, rTermId, queue, holder);
	}

	private final native void RETRIEVE (boolean data,
	                                    boolean rTransId,
	                                    boolean rTermId,
	                                    boolean queue,
	                                    RetrievedDataHolder holder)
		throws EndOfDataException,
		InvalidRequestException,
		InvalidRetrieveOptionException,
		IOErrorException,
		LengthErrorException,
		RecordNotFoundException;



	/**
	 * Rollback all recoverable updates.
	 **/
	public void rollback()
	throws InvalidRequestException
	{
		rollbackTask();
	}
	private final native void rollbackTask()
	throws InvalidRequestException;




	public void setTWA(byte[] data) throws InvalidRequestException
	{
		if(data == null)
		{
			throw new NullPointerException("null data in setTWA()");
		}
		//if TWAlength = 0 then no TWA defined for this task; nothing to update
		if (TWAlength==0)
		{
			throw new InvalidRequestException("No TWA to update");
		}
		else
		{
			UPDATE_TWA(data, TWAP, TWAlength);
			return;
		}
	}


	private native final void UPDATE_TWA(byte[] data, byte[] twap, int twaLength);

}
