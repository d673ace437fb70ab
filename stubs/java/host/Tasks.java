package host;

import com.ibm.cics.server.AbendCancelException;
import com.ibm.cics.server.AbendException;
import com.ibm.cics.server.RetrievedDataHolder;
import com.ibm.cics.server.TWAHolder;
import com.ibm.cics.server.Task;
import com.ibm.cics.server.Wrapper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the region's task control: a task is one run of a user program on
 * a thread of its own. The natives of Wrapper, Task, DTC, DTCProgram, DTCTerminal,
 * DTCFile and the RAS classes find their task by the current thread.
 */
public final class Tasks {

	private Tasks() {
	}

	/** The data a task was started with. */
	public static final class Start {
		final byte[] data;
		final String transId;
		final String termId;
		final String queue;

		public Start(byte[] data, String transId, String termId, String queue) {
			this.data = data;
			this.transId = transId;
			this.termId = termId;
			this.queue = queue;
		}
	}

	/** What the region holds for one task. */
	public static final class TaskState {
		final int number = NUMBERS.incrementAndGet();
		final String transid;
		String program;
		/**
		 * Every task runs under the one user id host.userid. CICS gives each task the user that
		 * signed on or started it.
		 */
		final String userid = Region.setting("userid", "HOSTUSER");
		String termid;
		String startCode;
		public byte[] commarea;
		byte[] commareaOut;
		public final Deque<Start> starts = new ArrayDeque<>();
		String abend;
		String nextTransid;
		byte[] nextCommarea;
		String nextChannel;
		final ByteArrayOutputStream terminal = new ByteArrayOutputStream();
		final byte[] twa = new byte[Integer.parseInt(Region.setting("twa", "64"))];
		boolean trace;
		final List<String> traceLines = new ArrayList<>();
		Thread thread;
		/** The channels of the task, by name. */
		final Map<String, Channels.ChannelData> channels = new java.util.LinkedHashMap<>();
		/** The name of the channel the task was started with, or null. */
		String channel;
		/** The queue changes since the task's last syncpoint. */
		final List<Runnable> undo = new ArrayList<>();
		/** The task's SOAP fault, or null. */
		Object fault;
		/** The web request of a web task, or null. */
		Web.Exchange web;
		final Map<Object, Object> parts = new ConcurrentHashMap<>();

		TaskState(String transid) {
			this.transid = transid;
		}

		/** Records the task's abend; the first one recorded stays. */
		void abend(String code) {
			if (abend == null) {
				abend = code;
			}
		}
	}

	/** What the region reports at the end of a task. */
	public static final class Report {
		public final int task;
		public final String abend;
		public final byte[] commarea;
		public final String terminal;
		public final String nextTransid;
		public final byte[] nextCommarea;
		public final String nextChannel;
		public final Map<String, String> channel;
		public final List<String> trace;

		Report(TaskState t) {
			task = t.number;
			abend = t.abend;
			commarea = t.commareaOut;
			terminal = new String(t.terminal.toByteArray(), StandardCharsets.UTF_8);
			nextTransid = t.nextTransid;
			nextCommarea = t.nextCommarea;
			nextChannel = t.nextChannel;
			String shown = t.nextChannel != null ? t.nextChannel : t.channel;
			channel = shown == null ? null : Channels.texts(t, shown);
			trace = t.traceLines;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("task " + task + "\n");
			if (!terminal.isEmpty()) {
				sb.append("terminal:\n").append(terminal).append(terminal.endsWith("\n") ? "" : "\n");
			}
			if (commarea != null) {
				sb.append("commarea: ").append(new String(commarea, StandardCharsets.UTF_8)).append('\n');
			}
			if (abend != null) {
				sb.append("abend: ").append(abend).append('\n');
			}
			if (nextTransid != null) {
				sb.append("next transaction: ").append(nextTransid);
				if (nextCommarea != null) {
					sb.append(" commarea: ").append(new String(nextCommarea, StandardCharsets.UTF_8));
				}
				if (nextChannel != null) {
					sb.append(" channel: ").append(nextChannel);
				}
				sb.append('\n');
			}
			if (channel != null) {
				channel.forEach((k, v) -> sb.append("container ").append(k).append(": ").append(v).append('\n'));
			}
			for (String line : trace) {
				sb.append("trace: ").append(line).append('\n');
			}
			return sb.toString();
		}
	}

	private static final AtomicInteger NUMBERS = new AtomicInteger();
	private static final ThreadLocal<TaskState> CURRENT = new ThreadLocal<>();
	private static final Map<Integer, TaskState> RUNNING = new ConcurrentHashMap<>();
	static volatile boolean jvmserverDisabling;

	/** A task attached to the region's terminal. */
	public static TaskState terminalTask(String transid) {
		TaskState t = new TaskState(transid);
		t.termid = Region.setting("termid", "T001");
		t.startCode = "TD";
		return t;
	}

	/** A task with no principal facility, such as a started one. */
	public static TaskState task(String transid) {
		TaskState t = new TaskState(transid);
		t.startCode = "S";
		return t;
	}

	/** The task of the current thread, or null. */
	static TaskState current() {
		return CURRENT.get();
	}

	/** The task of the current thread; a thread with no task may not ask. */
	static TaskState need() throws Exception {
		TaskState t = CURRENT.get();
		if (t == null) {
			throw Region.condition("InvalidRequest", "No task on this thread", 0);
		}
		return t;
	}

	/**
	 * Runs the class on a thread of its own through the entry the host uses, and reports the task:
	 * Wrapper.jvmServerWrapperEntry in a JVM server (host.jvmserver), else WrapperEntry for a web task,
	 * whose heap use is printed, and main for the rest. The class host.outputclass, if set, is passed
	 * to take over System.out and System.err.
	 */
	static Report run(TaskState t, String className) {
		String out = Region.setting("outputclass", "");
		String[] args = { className, out, out };
		if (Region.setting("jvmserver", null) != null) {
			return run(t, className, () -> Wrapper.jvmServerWrapperEntry(args));
		}
		if (t.web != null) {
			return run(t, className,
					() -> System.out.println("task " + t.number + " heap in use: " + Wrapper.WrapperEntry(args) + "%"));
		}
		return run(t, className, () -> Wrapper.main(args));
	}

	/** Runs a Wrapper entry for the task on a thread of its own and reports the task. */
	public static Report run(TaskState t, String className, Runnable entry) {
		if (t.program == null) {
			String simple = className.substring(Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1)
					.toUpperCase();
			t.program = simple.length() > 8 ? simple.substring(0, 8) : simple;
		}
		if (t.startCode.startsWith("S") && !t.starts.isEmpty()) {
			t.startCode = "SD";
		}
		t.thread = new Thread(() -> {
			CURRENT.set(t);
			RUNNING.put(t.number, t);
			try {
				entry.run();
			} catch (Throwable e) {
				t.abend(e instanceof AbendException ? ((AbendException) e).getABCODE()
						: e instanceof AbendCancelException ? ((AbendCancelException) e).getABCODE() : e.toString());
			} finally {
				RUNNING.remove(t.number);
				CURRENT.remove();
			}
		}, "TASK" + t.number);
		t.thread.start();
		try {
			t.thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (t.abend == null) {
			t.undo.clear();
		} else {
			Queues.backOut(t);
			t.nextTransid = null;
			t.nextCommarea = null;
			t.nextChannel = null;
		}
		return new Report(t);
	}

	// Wrapper

	public static byte[] GetCommArea(String programName, String transid) {
		TaskState t = current();
		return t == null ? null : t.commarea;
	}

	public static void SetCommArea(String programName, String transid, byte[] commArea) {
		current().commareaOut = commArea;
	}

	public static void SetAbend(String abcode, boolean cancel) {
		current().abend(abcode);
	}

	public static void SetAbendForCondition(int resp) {
		// The abend code recorded is RESP= and the number. CICS abends the task with a code of its
		// own for the condition.
		current().abend("RESP=" + resp);
	}

	public static void DtcMarkJvmserverDisabling() {
		jvmserverDisabling = true;
	}

	public static int DtcGetThreadLocation(int threadPosition) {
		TaskState t = RUNNING.get(threadPosition);
		return t != null && t.thread.isAlive() ? 1 : 0;
	}

	// Task

	public static void getCommonData(Object task) {
		TaskState t = current();
		if (t.termid != null) {
			Object terminal = Region.make("com.ibm.cics.server.Terminal", new Class<?>[0]);
			Region.set(terminal, "name", t.termid);
			Region.set(task, "principalFacility", terminal);
		}
		Region.set(task, "FCI", t.termid != null || t.web != null ? Task.FCI_TASK_WITH_FACILITY
				: t.starts.isEmpty() ? Task.FCI_START_NO_DATA : Task.FCI_START_WITH_DATA);
		Start start = t.starts.peek();
		Region.set(task, "QNAME", start == null ? null : start.queue);
		Region.set(task, "STARTCODE", t.startCode);
		Region.set(task, "TWAlength", t.twa.length);
		Region.set(task, "TWAP", t.twa);
		Region.set(task, "transactionName", t.transid);
		Region.set(task, "taskNumber", t.number);
		Region.set(task, "thread_position", t.number);
	}

	public static String GETPROGRAM(Object task) throws Exception {
		return need().program;
	}

	public static void Abend(Object task, String abcode, boolean forced, boolean dump) {
		String code = abcode == null ? "????" : abcode;
		current().abend(code);
		throw (RuntimeException) Region.make("com.ibm.cics.server." + (forced ? "AbendCancelException" : "AbendException"),
				new Class<?>[] { String.class }, code);
	}

	public static void ADDRESS_TWA(Object task, TWAHolder holder, byte[] twap, int twaLength) {
		holder.value = Arrays.copyOf(twap, twaLength);
	}

	public static void UPDATE_TWA(Object task, byte[] data, byte[] twap, int twaLength) {
		Arrays.fill(twap, (byte) 0);
		System.arraycopy(data, 0, twap, 0, Math.min(data.length, twaLength));
	}

	public static void commitTask(Object task) throws Exception {
		need().undo.clear();
	}

	public static void rollbackTask(Object task) throws Exception {
		Queues.backOut(need());
	}

	public static void ENABLE_TASKTRACE(Object task) {
		current().trace = true;
	}

	public static void DISABLE_TASKTRACE(Object task) {
		current().trace = false;
	}

	public static String GETCURRENTCHANNEL(Object task) throws Exception {
		return need().channel;
	}

	public static void RETRIEVE(Object task, boolean data, boolean rTransId, boolean rTermId, boolean queue,
			RetrievedDataHolder holder) throws Exception {
		Start start = need().starts.peek();
		if (start == null) {
			throw Region.condition("EndOfData", "No start data left", 0);
		}
		if (rTransId && start.transId == null || rTermId && start.termId == null || queue && start.queue == null) {
			throw Region.condition("InvalidRetrieveOption", "A retrieve option is not valid for the start data", 0);
		}
		need().starts.poll();
		holder.data = data ? start.data : null;
		holder.transId = rTransId ? start.transId : null;
		holder.termId = rTermId ? start.termId : null;
		holder.queue = queue ? start.queue : null;
	}

	// DTC, DTCProgram, DTCTerminal, DTCFile

	public static void Cleanup() {
		TaskState t = current();
		if (t != null) {
			t.parts.clear();
			RUNNING.remove(t.number);
			CURRENT.remove();
		}
	}

	public static void RETURN(String transid, byte[] commArea, String channelName) {
		TaskState t = current();
		t.nextTransid = transid;
		t.nextCommarea = commArea;
		t.nextChannel = Region.trim(channelName);
	}

	public static String getUserId() throws Exception {
		return need().userid;
	}

	public static void SEND(String termId, byte[] data) {
		current().terminal.writeBytes(data);
	}

	public static void ENDBR(String fileName, String sysId, short requestID) throws Exception {
		// ENDBR always ends in a condition in this stub. A file that host.files does not name
		// gives FILENOTFOUND, and any other gives INVREQ. In CICS, ENDBR ends the browse that the
		// request id names.
		if (!Arrays.asList(Region.setting("files", "").split(",")).contains(fileName)) {
			throw Region.condition("FileNotFound", "File " + fileName + " is not defined", 1);
		}
		throw Region.condition("InvalidRequest", "No browse holds request id " + requestID, 35);
	}

	// RAS

	public static void TRACE(String line) {
		TaskState t = current();
		if (t != null) {
			t.traceLines.add(line);
		}
	}

	public static boolean TRACEON() {
		TaskState t = current();
		return t != null && t.trace;
	}
}
