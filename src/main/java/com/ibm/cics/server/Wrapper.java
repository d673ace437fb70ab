package com.ibm.cics.server;

import com.ibm.cics.ras.CICSRas;
import com.ibm.cics.ras.CICSSystemRAS;
import com.ibm.cics.ras.RASInitializationProtector;
import com.ibm.cics.server.debug.DebugImpl;
import com.ibm.oti.shared.SharedClassStatistics;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * The purpose of this class is to enable this jvm to run a transaction
 * from CICS.
 *
 */
public final class Wrapper {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme "
            + "5655-S97 "
            + "(c) Copyright Acme Corp. 2001, 2009 "
            + "All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Acme Corp.";

    private static final String sccsid =
        "@(#) Wrapper/jwrap/com/ibm/cics/server/"
        + "Wrapper.java, Java-API, R660, PM23305 1.20.5.3 10/04/22 16:01:57";

    // Kept for each task thread, as tasks of a JVM server run at once.
    private static final ThreadLocal<Boolean> TaskInitialisationRequired = ThreadLocal.withInitial(() -> true);

    private static final String jcicsNativeLib = "com_ibm_cics_server_DTC";
    private final static String propsClassName =
        "com.ibm.cicsExtensions.ts.CicsProperties";

    // Should the jvmserver be disabling?
    private static boolean jvmserver_being_disabled = false;

    // Thread locations reported by DtcGetThreadLocation.
    private static final int LOCATION_FREE   = 0;
    private static final int LOCATION_JAVA   = 1;
    private static final int LOCATION_CICS   = 2;

    /** CONSTANTS */

    // Wrapper's return codes.
    // Any non zero return code will cause an abend of AJ[rc].
    static final int SUCCESS = 0;
    // AJ01 Invalid arguments.
    static final int INVALID_ARGUMENTS = 1;
    // AJ02 User threw uncaught abend error.
    static final int ABEND_RECEIVED = 2;
    // AJ03 User threw uncaught CICS condition exception.
    static final int CONDITION_RECEIVED = 3;
    // AJ04 User threw uncaught Exception.
    static final int UNEXPECTED_EXCEPTION = 4;
    // AJ05 Unknown InvocationTargetException occured.
    static final int INVOCATION_TARGET_EXCEPTION = 5;
    // AJ07 Class not found.
    static final int NO_CLASS_DEF_FOUND_ERROR = 7;
    // AJ09 Method not found.
    static final int NO_SUCH_METHOD_ERROR = 9;
    // AJ10 Can't get the JDBC driver class
    static final int JDBC_STATIC_GET_CLASS_FAILED = 10;
    // AJ11 Can't get the drivers init method
    static final int JDBC_STATIC_GET_METHOD_FAILED = 11;
    // AJ12 Can't run the drivers init method
    static final int JDBC_STATIC_INVOKE_METHOD_FAILED = 12;

    // Thrown abend item which is rethrown rather than turned into an AJ abend
    static final int ABEND_RECEIVED_AND_SET = 22;

// ****** User class invocation name variables
    // APPLID of the region.
    private static String applid = null;

    // Name of the program being run by the current task; may be unset.
    private static final ThreadLocal<String> programName = new ThreadLocal<>();
    // Task number of the current task.
    @SuppressWarnings("boxing")
    private static final ThreadLocal<Integer> taskNumber = new ThreadLocal<>();
    // Transaction id of the current task.
    private static final ThreadLocal<String> transid = new ThreadLocal<>();

    // Debugging variables
    private static final boolean debug = false;
    private static ThreadLocal<String> debugPrefix = new ThreadLocal<>();

    // Redirection classes
    private static Class outClass = null;
    private static Class errClass = null;
    private static OutputStream oStream = null;
    private static OutputStream eStream = null;

    private static PrintStream originalSTDOUT = null;
    private static PrintStream originalSTDERR = null;
    public static PrintStream outHandler = null;
    public static PrintStream errHandler = null;

/*************** Plugins **************************/
    // Debug plugins object.
    private static DebugImpl plugins;

    private static final ThreadLocal<List> orbs = new ThreadLocal<>();

    /**
     * The list, one for each task thread, is created on first use and discarded at the end of each
     * callUserClass on that thread.
     */
    public static void addOrbRef(ORB theOrb)
    {
      if (orbs.get()==null) {
        orbs.set(new LinkedList());
      } // end if

      orbs.get().add(theOrb);
    }

    // Vector for Jvmserver Task management (used to terminate all tasks for stop Jvmserver)
    private static Vector runningTasks = null;

/********************  Trace IDs ***********************************************/

    // Class name used in trace.
    private static final String thisClassName =
            "com.ibm.cics.server.Wrapper";

    /**
     * The Vector is created on first use.
     */
    private static synchronized void addTask(Task theTask) {
      if (runningTasks==null) {
       runningTasks = new Vector();
      } // end if
      runningTasks.add(theTask);
    }

    private static synchronized void removeTask(Task theTask) {
      if (runningTasks!=null) {
         runningTasks.remove(theTask);
      } // end if
    }

    // Generic, used for rethrown exceptions
    // we pass back which can cause the wrapper to abend; one for each task thread.
    private static final ThreadLocal<Throwable> thrown = new ThreadLocal<>();

    private static final String TID_1 = "WRAPPER_1";
    private static final String TID_2 = "WRAPPER_2";
    private static final String TID_3 = "WRAPPER_3";
    private static final String TID_4 = "WRAPPER_4";
    private static final String TID_5 = "WRAPPER_5";
    private static final String TID_6 = "WRAPPER_6";
    private static final String TID_7 = "WRAPPER_7";
    private static final String TID_WRAPPER_REINITIALIZE
        = "WRAPPER_REINITIALIZE";
    private static final String TID_WRAPPER_TIDYUP
        = "WRAPPER_TIDYUP";

/************* Reflection reference variables  ******************************/

    private static Class JDBC_class = null;

/*********** System Heap utilisation data ************************************/
    // Main system runtime
    private static Runtime r = null;

/*********** Java VM data ***************************************************/
    private static String java_version = null;

/*********** System properties and class loader *****************/
    private static Properties props = null;
    static ClassLoader contextCL = null;

    /*********** Static load of the native library and system properties ************************************/
    static {
        r = Runtime.getRuntime();

        try {
            // A load failure is only reported on stderr and class initialisation continues. Any
            // later call to a native method here then throws UnsatisfiedLinkError.
            System.loadLibrary(jcicsNativeLib);
        } catch (UnsatisfiedLinkError ule) {
            System.err.print("DFHCZ0399 COM.IBM.CICS.SERVER.WRAPPER - ");
            System.err.print("UNSATISFIEDLINKERROR LOADING ");
            System.err.println(jcicsNativeLib);
        }

        java_version = null;
        props = new Properties(System.getProperties());
        props.put("cics.runtime", "yes");
        props.put("cics.java.runtime", "jvm");
        // The replacement properties keep the originals as defaults. This makes the two cics
        // markers visible before CicsProperties adds its own defaults.
        System.setProperties(props);
        contextCL = null;
        if (collectingTrace()) {
            CICSRas.getTraceService().trace(
                    2048L, thisClassName, TID_1,
                    "static_Initializer", sccsid);
        }
        CicsProperties.setDefaultSystemProperties();
    }


/*********** Support methods ************************************************/
    // Restores the standard streams and resets the per task state.
    private static boolean ibmJVMTidyUp() {
        if (collectingTrace()) {
            CICSRas.getTraceService().trace(
                2048L, thisClassName, TID_WRAPPER_TIDYUP,
                "ibmJVMTidyUp"
            );
        }

        try {
            // Each handler is closed before the original stream is restored. Exceptions are
            // swallowed so that the per-task resets below always run.
            if (outHandler != null) {
                outHandler.close();
                if (originalSTDOUT != null) {
                    System.setOut(originalSTDOUT);
                }
            }

            if (errHandler != null) {
                errHandler.close();
                if (originalSTDERR != null) {
                    System.setErr(originalSTDERR);
                }
            }

        } catch (Exception exc) {
        }
        // The thread-local task values are cleared so they do not carry into later work on this
        // thread.
        programName.remove();
        taskNumber.remove();
        transid.remove();
        Task.resetTask();
        Environment.resetEnvironment();
        CICSRas.resetTraceService();
        CICSRas.resetMessageService();
        CICSSystemRAS.tidyUp();
        RASInitializationProtector.tidyUp();
        DTC.Cleanup();
        return true;
    }


    /**
     * Checks whether the DB2SQLJJDBCACTIVE system property is set.
     *
     * @return true if the property is set, false if not
     */
    private static boolean isActiveDB2SQLJJDBC() {
        String p = System.getProperty("DB2SQLJJDBCACTIVE");
        if (p == null) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * This routine call static methods on a class with void parameters.
     * It does this using reflection, and swallows any errors,
     * returning an error code instead.
     */
    private static int callJDBCStaticVoid(String method) {
        // Initialise invocation objects, with known parameter array.
        Class[] void_parameter = new Class[0];
        Object[] no_parameters = new Object[0];
        // Default return code
        int rc = 0;
        try {
            // The driver class is loaded once and cached. contextCL must already be set by
            // initWrapper.
            if (JDBC_class == null) {
                // Load the class
                JDBC_class = contextCL.loadClass(
                    "COM.ibm.db2os390.sqlj.jdbc.DB2SQLJDriver");
            }
            // Initialise a new JDBC_void_method Method object for the 'method'
            // passed,
            // using the void Class parameter array and method name
            try {
                Method JDBC_void_method =
                    JDBC_class.getMethod(method, void_parameter);
                // invoke the JDBC_void_method Method on the given class,
                // with no parameters
                try {
                    // Each stage reports its own code: 10 if the class cannot be loaded, 11 if the
                    // method is not found, 12 if invoking it throws. Success returns 0.
                    JDBC_void_method.invoke(JDBC_class, no_parameters);
                } catch (Exception e) {
                    rc = JDBC_STATIC_INVOKE_METHOD_FAILED;
                    if (collectingTrace()) {
                        CICSRas.getTraceService().exception(
                                "com.ibm.cics.server.Wrapper",
                                "callJDBCStaticVoid", e);
                    }
                }
            } catch (Exception e) {
                rc = JDBC_STATIC_GET_METHOD_FAILED;
                if (collectingTrace()) {
                    CICSRas.getTraceService().exception(
                            "com.ibm.cics.server.Wrapper", "callJDBCStaticVoid",
                            e);
                }
            }
        } catch (Exception e) {
            rc = JDBC_STATIC_GET_CLASS_FAILED;
            if (collectingTrace()) {
                CICSRas.getTraceService().exception("com.ibm.cics.server.Wrapper",
                        "callJDBCStaticVoid", e);
            }
        }
        return rc;
    }


    // Whether trace should be collected and passed to CICS.
    public static boolean collectingTrace() {
		if (RASInitializationProtector.passTraceToCICS()) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Returns 1 if the DB2SQLJJDBCACTIVE property is set, otherwise 0.
     */
    @SuppressWarnings("boxing")
    public static int isSQLJPropSet() {
        if (! isActiveDB2SQLJJDBC()) {
            return 0;
        } else {
            return 1;
        }
    }


/*********** CICS jvm server User class call method **************************/

    /**
     * Invokes main(String[]) on the user class, notifying the
     * plugins before and after the call.
     */
    private static int call_main(Class userClass, String[] Args)
        throws NoSuchMethodException
    {
        int ReturnCode = 0;
        Class[] parameterTypes = new Class[1];

        // Args.getClass() is String[].class, so the lookup matches main(String[]).
        parameterTypes[0] = Args.getClass();
        Method method;

        try {
            method = userClass.getMethod("main", parameterTypes);
            try {
                Object[] args = new Object[1];
                // allocate args into the method invocation args.
                args[0] = Args;

                String className = userClass.getName();
                String methodName = method.getName();

                plugins.callPluginsStart(className, methodName);

                // The null receiver means only a static main can be called. callPluginsStop runs
                // only when main returns normally; on an exception it is skipped.
                method.invoke(null, args);   // invoke the Method
                plugins.callPluginsStop(className, methodName);
            } catch (IllegalAccessException IAE) {
                thrown.set(IAE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (IllegalArgumentException IAE) {
                thrown.set(IAE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (InvocationTargetException ITE) {
                ReturnCode = checkRealException(ITE);
            } catch (NullPointerException NPE) {
                thrown.set(NPE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (ExceptionInInitializerError EIIE) {
                EIIE.printStackTrace(System.err);
                CICSRas.getTraceService().exception("com.ibm.cics.server.Wrapper",
                        "call_main", EIIE);
                // getException may return null. In that case callUserClass skips the trace and
                // messages but still sets AJ04.
                thrown.set(EIIE.getException());
                CICSRas.getMessageService().msg(2L,
                        "com.ibm.cics.server.Wrapper", "call_main",
                        "CICS_MESSAGE SJ 903", "",
                        EIIE.toString(), userClass.getName());
                ReturnCode = UNEXPECTED_EXCEPTION;
            }
        } catch (SecurityException SE) {
            thrown.set(SE);
            ReturnCode = UNEXPECTED_EXCEPTION;
        }

        return ReturnCode;
    }

    /**
     * Invokes main(CommAreaHolder) on the user class, notifying the
     * plugins before and after the call.
     */
    private static int call_main(Class userClass, CommAreaHolder CAH)
        throws NoSuchMethodException
    {
        int ReturnCode = 0;
        Class[] parameterTypes = new Class[1];

        parameterTypes[0] = CommAreaHolder.class;

        Method method;

        try {
            method = userClass.getMethod("main", parameterTypes);

            try {
                Object[] args = new Object[1];
                // allocate CAH commarea into the invocation arguments.
                args[0] = CAH;

                String className = userClass.getName();
                String methodName = method.getName();

                plugins.callPluginsStart(className, methodName);

                method.invoke(null, args);   // invoke the Method
                plugins.callPluginsStop(className, methodName);
            } catch (IllegalAccessException IAE) {
                thrown.set(IAE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (IllegalArgumentException IAE) {
                thrown.set(IAE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (InvocationTargetException ITE) {
                ReturnCode = checkRealException(ITE);
            } catch (NullPointerException NPE) {
                thrown.set(NPE);
                ReturnCode = UNEXPECTED_EXCEPTION;
            } catch (ExceptionInInitializerError EIIE) {
                EIIE.printStackTrace(System.err);
                CICSRas.getTraceService().exception("com.ibm.cics.server.Wrapper",
                        "call_main", EIIE);
                thrown.set(EIIE.getException());
                CICSRas.getMessageService().msg(2L,
                        "com.ibm.cics.server.Wrapper", "call_main",
                        "CICS_MESSAGE SJ 903", "",
                        EIIE.toString(), userClass.getName());
                ReturnCode = UNEXPECTED_EXCEPTION;
            }
        } catch (SecurityException SE) {
            thrown.set(SE);
            ReturnCode = UNEXPECTED_EXCEPTION;
        }

        return ReturnCode;
    }

    /**
     * Loads the user class named by args[0] and calls its main method,
     * preferring main(CommAreaHolder) over main(String[]). A non-zero
     * return code results in an AJnn abend; abends and thread death raised
     * by the user class are rethrown.
     *
     * @param args the command line arguments
     */
    @SuppressWarnings({ "unchecked", "boxing" })
    public  static void callUserClass(String[] args)
        throws AbendException, AbendCancelException, ThreadDeath
    {
        // Set zero return code
        int ReturnCode = SUCCESS;
        // Set default class name.
        String userClassName = "unknown";

        CommAreaHolder CAH = new CommAreaHolder();

        boolean inputCommArea = true;
        boolean FirstJavaClass = true;

        Class userClass = null;

        // Checks that first argument of input string exists and is not empty
        if ((args.length < 1) || (args[0].length() == 0)) {
            // An empty args array or an empty class name sets AJ01 and records the return code; the
            // call ends here.
            SetAbend("AJ01", false);
            ReturnCode = INVALID_ARGUMENTS;
            return;
        }


        // This is the earliest reliable point for trace and
        // message writing to RAS, so I put the "method entry"
        // rasTrace here.
        if (collectingTrace()) {
		CICSRas.getTraceService().entry("com.ibm.cics.server.Wrapper", "callUserClass", args[0]);
	}

        // Set Thread name as early as possible
        if (programName.get() == null) {
            // This gives thread names such as "TASK42.ABCD", or "PROGA.TASK42.ABCD" when a program
            // name is known. The program name is trimmed of padding.
            Thread.currentThread().setName("TASK" + taskNumber.get() + "."
                + transid.get());
        } else {
            Thread.currentThread().setName(programName.get().trim()
                + ".TASK" + taskNumber.get() + "." + transid.get());
        }

        // This value is 'true' for the first Java class run in the task:
        if (TaskInitialisationRequired.get()) {
            // So set it to "false" now,
            TaskInitialisationRequired.set(false);
        } else {
            FirstJavaClass = false;
        }

        // Obtain COMMAREA
        CAH.value = GetCommArea(null, null);
        // A task without a COMMAREA gets an empty array, so user code never sees a null value in
        // the holder.
        if (CAH.value == null) {
            inputCommArea = false;
            CAH.value = new byte[0];
        }


        try {
            // First, extract the class name out of the args array.
            userClassName = args[0].replace('/', '.');
            userClass = contextCL.loadClass(userClassName);
            // Try main(CommAreaHolder) first.
            try {
                if (Wrapper.collectingTrace()) {
			CICSRas.getTraceService().trace(
			    4096L, thisClassName, "callUserClass",
                            TID_2, userClassName
			);
		}
                // main(CommAreaHolder) is tried first. A NoSuchMethodException from its lookup
                // falls through to the main(String[]) attempt below.
                ReturnCode = call_main(userClass, CAH);
                if (ReturnCode == SUCCESS) {
                    // The COMMAREA is written back only after a successful return, and only if the
                    // task actually had one. The holder is then cleared.
                    if (inputCommArea == true) {
                        SetCommArea(null, null, CAH.value);
                    }
                    CAH.value = null;
                }
            } catch (NoSuchMethodException main_cah_e) {
                // First backup, Assuming a main(String[] args)
                // Create empty string
                try {
                // The user's main(String[]) always receives an empty array, never the wrapper's
                // own arguments.
                String[] userArgs = new String[0];
                if (Wrapper.collectingTrace()) {
			CICSRas.getTraceService().trace(
			    4096L, thisClassName, "callUserClass",
                            TID_3, userArgs
			);
		}
                ReturnCode = call_main(userClass, userArgs);
                } catch (NoSuchMethodException main_e) {
                    thrown.set(main_e);
                    ReturnCode = NO_SUCH_METHOD_ERROR;
                }
            } catch (NoSuchMethodError NSME) {
                // Second backup, method not found
                thrown.set(NSME);
                ReturnCode = NO_SUCH_METHOD_ERROR;
            }

        } catch (ClassNotFoundException CNFE) {
            // Thrown by loadClass when the user class can't be found.
            thrown.set(CNFE);
            ReturnCode = NO_CLASS_DEF_FOUND_ERROR;

        } catch (Throwable th) {
            thrown.set(th);
            ReturnCode = UNEXPECTED_EXCEPTION;

        } finally { // call this always.
          // This runs in finally so that ORBs registered through addOrbRef are shut down even when
          // loading or running the user class fails. Dropping the thread's list means the next call
          // on it starts with no ORBs.
          if (orbs.get()!=null) {
            Iterator it = orbs.get().iterator();

            while(it.hasNext()) {
              ORB orb = (ORB)it.next();
              // Passing false makes shutdown return without waiting for in-progress requests to
              // complete.
              orb.shutdown(false);
            }
            orbs.remove();
          }
        }

        // Remove Class handle
        userClass = null;

        // Only write out error messages + abends when a non zero
        // return code is found.
        if (ReturnCode != SUCCESS) {
            // Write out the error message, if any are present.
            if (thrown.get() != null) {
                CICSRas.getTraceService().exception("com.ibm.cics.server.Wrapper",
                        "callUserClass", thrown.get());

                // Exceptions that are about to be rethrown get no stack trace here. ThreadDeath is
                // the exception: its trace is printed just before it is rethrown.
                if (ReturnCode != ABEND_RECEIVED_AND_SET) {
                    thrown.get().printStackTrace(System.err);
                }
                if (thrown.get() instanceof IllegalArgumentException) {
                    CICSRas.getMessageService().msg(1L,
                            "com.ibm.cics.server.Wrapper", "callUserClass",
                            "CICS_MESSAGE SJ 905", "",
                            userClassName);
                }

                CICSRas.getMessageService().msg(2L,
                        "com.ibm.cics.server.Wrapper", "callUserClass",
                        "CICS_MESSAGE SJ 904", "",
                        thrown.get().toString(), userClassName);
            }

            // Code 22 is set only by checkRealException, for an AbendException or
            // AbendCancelException whose SetAbend call threw, or for a ThreadDeath. The final cast
            // relies on these being the only three types that can arrive here with that code.
            if (ReturnCode == ABEND_RECEIVED_AND_SET) {
                // Rethrow the abend or thread death raised by the user class.
                if (thrown.get() instanceof AbendException)
                    throw (AbendException) thrown.get();
                else if (thrown.get() instanceof ThreadDeath) {
                    thrown.get().printStackTrace(System.err);
                    throw (ThreadDeath) thrown.get();
                }
                else throw (AbendCancelException) thrown.get();
            } else if (ReturnCode < 10) {
                // Pad single digit return codes
                SetAbend("AJ0" + ReturnCode, false);
            } else {
                // Two-digit codes are appended as they are, so 12 becomes "AJ12". Single digits
                // are padded above, so 7 becomes "AJ07".
                SetAbend("AJ" + ReturnCode, false);
            }
        }

        if (FirstJavaClass) {
            TaskInitialisationRequired.set(true);
            Object o = Task.getTask().getPrincipalFacility();
            if (o instanceof TerminalPrincipalFacility) {
                String s = ((TerminalPrincipalFacility)o).getNextTransaction();
                if (s != null) {
                    TerminalPrincipalFacility term = (TerminalPrincipalFacility)o;
                    // The next transaction is cleared before RETURN, so a later class in the same
                    // task does not issue it again.
                    term.setNextTransaction(null);

                    Channel nextChan = term.getNextChannel();
                    byte [] commArea = term.getNextCOMMAREA();

                    // A channel and a commarea together is an invalid request
                    if ((nextChan != null) && (commArea != null)) {
                         // Supplying both a channel and a COMMAREA raises this condition. If
                         // control returns, the RETURN below still goes ahead with the channel.
                         SetAbendForCondition(16);
                    }

                    if (nextChan != null) {
                        // RETURN with channel
                  		DTCProgram.RETURN(s, null, nextChan.getName());
                    } else {
                        // RETURN with commarea
                        DTCProgram.RETURN(s, commArea, null);
                    }
                }
            }
        }


        // Trace method exit.
        if (Wrapper.collectingTrace()) {
		CICSRas.getTraceService().exit(
		    "com.ibm.cics.server.Wrapper", "callUserClass", userClassName
		);
	}
    }

    private static void terminateTask( Task theTask )
    {
      // Stopping the thread raises ThreadDeath in it, and checkRealException arranges for that to
      // be rethrown.
      theTask.getTaskThread().stop();
    }

    // Marks the JVM server as being disabled.
    public static void set_jvmserver_disabling(String[] args) {
		jvmserver_being_disabled = true;
		DtcMarkJvmserverDisabling();
    }


    private static synchronized void terminateAllTasks() {
      // If runningTasks is null then no tasks have been registered.
      if (runningTasks==null) {
        return;
      } else {
        Task currentTask = null;
        ListIterator it = runningTasks.listIterator();

        // Stop the tasks whose threads are currently running in Java.
        while(it.hasNext()) {
          currentTask = (Task )it.next();
          // Only tasks whose threads are currently in Java are stopped and removed. Tasks in CICS
          // or free stay in the list.
          if (DtcGetThreadLocation(currentTask.getThreadPosition())==LOCATION_JAVA) {
		        terminateTask(currentTask);
            it.remove();
          }
        }
      }
    }

    // Check the real exception from the InvocationTargetException.
    private static int checkRealException(InvocationTargetException ITE) {
      int ReturnCode = INVOCATION_TARGET_EXCEPTION;
      // Obtain any real exception, checks whether the real exception is
      // an abend, or a condition.
      Throwable realException = ITE.getTargetException();
      // Storing the target here means the later trace and SJ 904 message name the user's
      // exception, not the reflection wrapper.
      thrown.set(realException);
      if (realException instanceof AbendError) {
          ReturnCode = ABEND_RECEIVED;

      } else if (realException instanceof CicsConditionException) {
          // A JCICS conditon exception, converted into an abend for its RESP.
          SetAbendForCondition(((CicsConditionException) realException).getRESP());
          ReturnCode = CONDITION_RECEIVED;

     } else if (realException instanceof AbendException) {
          // A JCICS Abend exception, setting its abend code.
          thrown.set(realException);

          // If setting the abend fails, the exception is rethrown later.
          try {
            SetAbend(((AbendException) realException).getABCODE(), false);
          } catch (Exception e) {
            // When SetAbend itself throws, code 22 makes callUserClass rethrow the user's
            // exception instead of setting an AJ abend.
            ReturnCode = ABEND_RECEIVED_AND_SET;
          }

     } else if (realException instanceof AbendCancelException) {
          // A JCICS Abend cancel exception, setting its abend code.
          thrown.set(realException);

          // If setting the abend fails, the exception is rethrown later.
          try {
            SetAbend(((AbendCancelException) realException).getABCODE(), true);
          } catch (Exception e) {
            ReturnCode = ABEND_RECEIVED_AND_SET;
          }

      } else if (realException instanceof EndOfProgramException) {
            // Processing completed normally
            ReturnCode = SUCCESS;

      } else if (realException instanceof  TransferOfControlException) {
            // Processing transfered control
            ReturnCode = SUCCESS;

      } else if (realException instanceof ThreadDeath) {
          // Processing threw thread death
          thrown.set(realException);
          // ThreadDeath, which is also what terminateTask causes in a stopped thread, is always
          // rethrown by callUserClass and never turned into an AJ abend.
          ReturnCode = ABEND_RECEIVED_AND_SET;
      }

      // SJ 902 is issued for every failure that is reported as an AJ abend. It is not issued for
      // success or for exceptions that will be rethrown.
      if ((ReturnCode != SUCCESS) && (ReturnCode != ABEND_RECEIVED_AND_SET)) {
            CICSRas.getMessageService().msg(
                2L, "com.ibm.cics.server.Wrapper", "checkRealException",
                "CICS_MESSAGE SJ 902", ""
            );
      }

      return ReturnCode;
    }


    /**************** Entry points ************************************/

    public static int WrapperEntry(String[] args) {
        initWrapper();
        processArgs(args);
        invokeUserClass(args);
        driveTidyUp();
        // Finalization runs after tidy-up, so the returned figure (0 to 100) reflects the heap
        // after the task's state is released.
        System.runFinalization();
        return getHeapUtilisation();

    }

    /**
     * Entry point used when running a user class in a JVMSERVER.
     */
    public static void jvmServerWrapperEntry(String[] args) {
        // Unlike main and WrapperEntry, this path runs tidy-up even when callUserClass rethrows an
        // abend or ThreadDeath.
        initWrapper();
        try {
            invokeJvmServerUserClass(args);
        } finally {
            driveTidyUp();
        }
    }

    /**
     * Terminate all Jvmserver tasks using this class.
     */
    public static void jvmServerTerminate(String[] args) {
      terminateAllTasks();
    }

    /**
     * Initialises the wrapper, sets up any output redirection,
     * runs the user class and tidies up.
     */
    public static void main(String[] args) {
        initWrapper();
        processArgs(args);
        invokeUserClass(args);
        driveTidyUp();
    }


    private static void initWrapper() {
        // The RAS protector is reset before anything here checks collectingTrace or writes trace.
        RASInitializationProtector.reset();

       // The loader is captured once, from the first thread that initialises. invokeUserClass
       // restores it after every user class.
       if (contextCL == null) {
          contextCL = Thread.currentThread().getContextClassLoader();
       }

        driveReInit();

        // The Java version is read once per JVM. SJ 901 is shown only on that first call, and only
        // when the property equals "true".
        if (java_version == null) {
            java_version = System.getProperty("java.runtime.version");
            String displayMessage = System.getProperty("com.ibm.cics.showJavaVersion");
            if ("true".equals(displayMessage)) {
                String fullversion = System.getProperty("java.fullversion");
                CICSRas.getMessageService().msg(
                    1L, "com.ibm.cics.server.Wrapper", "initWrapper",
                    "CICS_MESSAGE SJ 901", "",
                    fullversion
                );
            }
        }

        // set common exception clearing activities.
        thrown.set(null);

        // Initialise JCICS Task and Environment modules.
        Environment.getEnvironment();
        applid = Region.getAPPLID();
        Task currentTask = Task.getTask();

        // getProgramName may throw. The name then stays unset, and the thread name and redirection
        // plugins get no program name.
        try {
            // the program name may not be available
            programName.set(currentTask.getProgramName());
        } catch (Exception exc) {
            programName.remove();
        }
        taskNumber.set(currentTask.getTaskNumber());
        transid.set(currentTask.getTransactionName());

        // The console streams are captured only once, before any redirection, so tidy-up restores
        // them rather than an earlier handler.
        if (originalSTDOUT == null) {
            originalSTDOUT = System.out;
        }

        if (originalSTDERR == null) {
            originalSTDERR = System.err;
        }
    }


    /**
     * Sets up redirection of stdout and stderr to the output stream
     * classes named by args[1] and args[2], if given.
     */
    private static void processArgs(String[] args) {

        // Set when the redirection plugin accepts the stream.
        boolean registerClass = false;

        if ((args.length > 1)  && (args[1].length() != 0)) {
            // Slashes become dots, so "com/x/Out" becomes "com.x.Out". The class must be an
            // OutputStream with a public no-argument constructor.
            String outClassName = args[1].replace('/', '.');
            try {
                outClass = Class.forName(outClassName);
                oStream =  (OutputStream) outClass.newInstance();
                outHandler = new PrintStream(oStream);

                if (oStream instanceof OutputRedirectionPlugin) {
                    registerClass = ((OutputRedirectionPlugin) oStream)
                    .initRedirect("stdout", originalSTDOUT, applid,
                              programName.get(), taskNumber.get(), transid.get());
                }

                // System.out is replaced only if the plugin's initRedirect accepted the stream.
                // outHandler is still set either way, and tidy-up closes it.
                if (registerClass) {
                    if (Wrapper.collectingTrace()) {
				CICSRas.getTraceService().trace(
				    4096L, thisClassName,
                                    "callOutputRedirectionPlugin", outClassName, "stdout"
				);
			}
                    // Flushing first makes any buffered output reach the old stream before the
                    // switch.
                    System.out.flush();
                    System.setOut(outHandler);
                }

            } catch (ClassNotFoundException CNFE) {
                thrown.set(CNFE);
                CICSRas.getTraceService().exception(
                   "com.ibm.cics.server.Wrapper",
                   "callOutputRedirectionPlugin", thrown.get()
                );
                CICSRas.getMessageService().msg(
                    4L,
                    "com.ibm.cics.server.Wrapper",
                    "callOutputRedirectionPlugin",
                    "CICS_MESSAGE SJ 906", "",
                    outClassName
                );
                thrown.get().printStackTrace(System.err);
            } catch (Exception exc) {
                thrown.set(exc);
                CICSRas.getMessageService().msg(
                    4L,
                    "com.ibm.cics.server.Wrapper",
                    "callOutputRedirectionPlugin",
                    "CICS_MESSAGE SJ 907", "",
                    outClassName,
                    thrown.get()
                );
                exc.printStackTrace();
            }

        }

        registerClass = false;
        if ((args.length > 2)  && (args[2].length() != 0)) {
            String errClassName = args[2].replace('/', '.');
            try {
                errClass = Class.forName(errClassName);
                eStream = (OutputStream) errClass.newInstance();
                errHandler = new PrintStream(eStream);

                if (eStream instanceof OutputRedirectionPlugin) {
                    registerClass = ((OutputRedirectionPlugin) eStream)
                        .initRedirect("stderr", originalSTDERR,
                                      applid, programName.get(),
                                      taskNumber.get(), transid.get()
                        );
                }

                if (registerClass) {
                    if (Wrapper.collectingTrace()) {
				CICSRas.getTraceService().trace(
				    4096L, thisClassName,
                                    "callOutputRedirectionPlugin", errClassName, "stderr"
				);
			}
                    // Flushing first makes any buffered error output reach the old stream before
                    // the switch.
                    System.err.flush();
                    System.setErr(errHandler);
                }

            } catch (ClassNotFoundException CNFE) {
                thrown.set(CNFE);
                CICSRas.getTraceService().exception(
                   "com.ibm.cics.server.Wrapper",
                   "callOutputRedirectionPlugin", thrown.get()
                );
                CICSRas.getMessageService().msg(
                    1L,
                    "com.ibm.cics.server.Wrapper",
                    "callOutputRedirectionPlugin",
                    "CICS_MESSAGE SJ 906", "",
                    errClassName
                );
                thrown.get().printStackTrace(System.err);
            } catch (Exception exc) {
                thrown.set(exc);
                CICSRas.getMessageService().msg(
                    4L,
                    "com.ibm.cics.server.Wrapper",
                    "callOutputRedirectionPlugin",
                    "CICS_MESSAGE SJ 907", "",
                    errClassName,
                    thrown.get()
                );
                exc.printStackTrace();
            }
        }

    }

    private static void invokeUserClass(String[] args) {
        // Create the debug plugins
        plugins = new DebugImpl("com.ibm.cics.server.Wrapper",
                    "com.ibm.cics.server.debug.WrapperPlugin",
                    "CICS_MESSAGE SJ 906",
                    "CICS_MESSAGE SJ 907");

        plugins.initializeGlobalPlugins();

        // Finally invoke the class bound at args[0],
        // this also calls the specific plugins relevant to this case.
        callUserClass(args);

        // All user classes have exited now.

        plugins.callPluginsExit();
        // The context loader is restored in case the user class changed it.
        Thread.currentThread().setContextClassLoader(contextCL);
    }

    private static void invokeJvmServerUserClass(String[] args) {
        // Create the debug plugins
        plugins = new DebugImpl("com.ibm.cics.server.Wrapper",
                    "com.ibm.cics.server.debug.WrapperPlugin",
                    "CICS_MESSAGE SJ 906",
                    "CICS_MESSAGE SJ 907");

        plugins.initializeGlobalPlugins();

        // Finally invoke the class bound at args[0],
        // this also calls the specific plugins relevant to this case.
        addTask(Task.getTask());
        try {
            callUserClass(args);
        } finally {
            removeTask(Task.getTask());
        }
        // All user classes have exited now.


        plugins.callPluginsExit();
        Thread.currentThread().setContextClassLoader(contextCL);
    }

    private static void driveReInit() {
        WrapperHelper.driveReInit();
    }

    private static void driveTidyUp() {
        WrapperHelper.driveTidyUp();
        ibmJVMTidyUp();
    }
/**************************** HEAP CALLS *************************************************/
    public static int WrapperGC() {
        gc();
        return getHeapUtilisation();
    }

    private static void gc() {
        System.gc();
    }


/*********************** SHARED CLASS CACHE STATISTICS CALLS *********************************************/
  public static long WrapperCCStats() {
    new SharedClassStatistics();
    // The result is in bytes.
    return SharedClassStatistics.freeSpaceBytes();
  }

/************************* HEAP UTILISATION CALCULATIONS *************************************************/
    // Get maximum amount of heap space.
    private static long getHeapSize() {
        return r.maxMemory();
    }
    // Calculate amount of heap space currently occupied.
    private static long getHeapUsed() {
        return r.totalMemory() - r.freeMemory();
    }
    // Percentage = (currentUsed * 100) / maximum
    // Yeilds a percentage of heap currently in use.
    private static int getHeapUtilisation() {
        // Multiplying by 100 before dividing keeps the fraction from truncating to zero. For
        // example, 300 used out of 1000 gives 30000 / 1000 = 30; 2 out of 3 gives 66, not 67.
        return (int) ((getHeapUsed()) * 100 / getHeapSize());
    }

/********************* Native methods **************************************************/

    private static native byte[] GetCommArea(String programName, String transid);

    private static native void SetAbend(String abcode, boolean cancel);

    private static native void SetAbendForCondition(int resp);

    private static native void SetCommArea(String programName, String transid, byte[] commArea);

    // Native method for marking the Jvmserver as disabling.
    private static native void DtcMarkJvmserverDisabling();

    /**
     * Checks where the calling task thread is running.
     * @param threadPosition - The thread's position
     * @return 0 for free, 1 for Java, 2 for CICS
     */
    private static native int DtcGetThreadLocation(int threadPosition);

}
