/*
 * Starts programs as tasks through Region and Tasks, then checks the Report each task leaves:
 * commarea, terminal output, abend code, next transaction with its commarea or channel, trace and
 * channel contents. Most programs are nested classes named to the local run helper on terminal
 * task TRN1. Some tests pass Tasks.run a Runnable that calls Wrapper.main itself, either to give
 * Wrapper extra arguments or to inspect the thread after Wrapper returns. System properties are
 * set and reset around single tests, and CALLS and SUNK are static, so their contents build up
 * across tests run in the same JVM.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cics.server.CommAreaHolder;
import com.ibm.cics.server.DataHolder;
import com.ibm.cics.server.Environment;
import com.ibm.cics.server.EndOfDataException;
import com.ibm.cics.server.FileBrowse;
import com.ibm.cics.server.FileNotFoundException;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.InvalidRetrieveOptionException;
import com.ibm.cics.server.QueueZeroException;
import com.ibm.cics.server.RetrievedDataHolder;
import com.ibm.cics.server.TDQ;
import com.ibm.cics.server.TWAHolder;
import com.ibm.cics.server.Task;
import com.ibm.cics.server.Terminal;
import com.ibm.cics.server.TidyUpOnTermination;
import com.ibm.cics.server.TSQ;
import com.ibm.cics.server.Wrapper;
import com.ibm.cics.server.WrapperHelper;
import com.ibm.cics.server.debug.WrapperPlugin;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Programs run as tasks in the region through Wrapper. */
class TasksTest {

	/**
	 * A null commarea is passed on as null, not as an empty array, so a task can start with no
	 * commarea at all.
	 */
	static Tasks.Report run(String program, String commarea) {
		Tasks.TaskState t = Tasks.terminalTask("TRN1");
		t.commarea = commarea == null ? null : commarea.getBytes();
		return Region.run(t, program);
	}

	static String text(byte[] b) {
		return b == null ? null : new String(b);
	}

	public static class Echo {
		public static void main(CommAreaHolder cah) {
			// The report's commarea is whatever the program leaves in cah.value, so "abc" comes
			// back as "got abc".
			cah.value = ("got " + new String(cah.value)).getBytes();
		}
	}

	public static class Plain {
		public static void main(String[] args) {
			Task.getTask().out.println("plain " + args.length);
		}
	}

	@Test
	void commareaGoesInAndComesBack() {
		assertEquals("got abc", text(run("host.TasksTest$Echo", "abc").commarea));
		Tasks.Report r = run("host.TasksTest$Plain", null);
		assertEquals("plain 0", r.terminal.trim());
		assertNull(r.abend);
	}

	public static class UserAbend {
		public static void main(String[] args) {
			// The two-character code comes back padded to four characters as "AB  ".
			Task.getTask().abend("AB");
		}
	}

	public static class Cancel {
		public static void main(String[] args) {
			// forceAbend throws inside the program. Catching it prints the exception type,
			// AbendCancelException, and rethrowing lets the abend leave the program.
			try {
				Task.getTask().forceAbend("CNCL");
			} catch (RuntimeException e) {
				Task.getTask().out.println(e.getClass().getSimpleName());
				throw e;
			}
		}
	}

	public static class Condition {
		public static void main(String[] args) throws Exception {
			// The anonymous subclass's initializer names the queue NONE. Nothing catches the
			// read's condition, so the report records it as RESP=44.
			new TDQ() {
				{
					setName("NONE");
				}
			}.readData(new DataHolder());
		}
	}

	public static class NoMain {
	}

	/**
	 * Each way of failing gets its own code: an unknown class gives AJ07, a class with no main
	 * AJ09, an empty name AJ01, a user abend its padded code, and an uncaught condition its RESP
	 * value. Cancel keeps CNCL even though the program then ends by throwing.
	 */
	@Test
	void abendsAreReportedWithTheFirstCodeRecorded() {
		assertEquals("AJ07", run("host.NoSuchProgram", null).abend);
		assertEquals("AJ09", run("host.TasksTest$NoMain", null).abend);
		assertEquals("AJ01", run("", null).abend);
		assertEquals("AB  ", run("host.TasksTest$UserAbend", null).abend);
		Tasks.Report cancel = run("host.TasksTest$Cancel", null);
		assertEquals("CNCL", cancel.abend);
		assertEquals("AbendCancelException", cancel.terminal.trim());
		assertEquals("RESP=44", run("host.TasksTest$Condition", null).abend);
	}

	public static class Data {
		public static void main(String[] args) throws Exception {
			Task t = Task.getTask();
			Terminal term = (Terminal) t.getPrincipalFacility();
			// Ten comma-separated fields, in the order the test indexes them: task number,
			// transaction, program, user, start code, FCI, terminal, thread position, Environment
			// identity and applid.
			t.out.println(t.getTaskNumber() + "," + t.getTransactionName() + "," + t.getProgramName() + "," + t.getUSERID()
					+ "," + t.getSTARTCODE() + "," + t.getFCI() + "," + term.getName() + "," + t.getThreadPosition() + ","
					+ (Environment.getEnvironment() == Environment.getEnvironment()) + "," + Region.getAPPLID());
		}
	}

	/**
	 * Two runs in a row must get consecutive task numbers, such as 41 and 42. The thread position
	 * must equal the task number. Fields 1 to 6 must be TRN1, DATA, HOSTUSER, TD, 1 and T001.
	 */
	@Test
	void taskDataComesFromTheRegion() {
		String[] first = run("host.TasksTest$Data", null).terminal.trim().split(",");
		String[] second = run("host.TasksTest$Data", null).terminal.trim().split(",");
		assertEquals(Integer.parseInt(first[0]) + 1, Integer.parseInt(second[0]));
		assertEquals("TRN1,DATA,HOSTUSER,TD,1,T001", String.join(",", List.of(first).subList(1, 7)));
		assertEquals(first[0], first[7]);
		assertEquals("true,HOSTRGN1", first[8] + "," + first[9]);
	}

	public static class Next {
		public static void main(CommAreaHolder cah) throws Exception {
			Terminal term = (Terminal) Task.getTask().getPrincipalFacility();
			// The hand-on to TRN2 is set first. The test expects it to be dropped when the task
			// then abends or its tidy-up throws.
			term.setNextTransaction("TRN2");
			term.setNextCOMMAREA("for next".getBytes());
			if (new String(cah.value).equals("tidy")) {
				// "failed" makes only the first drive throw; a later call on the same terminator
				// returns normally.
				WrapperHelper.registerTerminator(new TidyUpOnTermination() {
					private boolean failed;

					public void drive_ibmJVMTidyUp() {
						if (!failed) {
							failed = true;
							throw new IllegalStateException("tidy-up failed");
						}
					}
				});
			} else if (cah.value.length > 0) {
				Task.getTask().abend("NEXT");
			}
		}
	}

	public static class NextChannel {
		public static void main(CommAreaHolder cah) throws Exception {
			Task t = Task.getTask();
			// The channel is handed on by name. The report shows it as HANDON and its contents as
			// {PART=one}.
			t.createChannel("HANDON").createContainer("PART").put("one".getBytes(), "UTF-8");
			Terminal term = (Terminal) t.getPrincipalFacility();
			term.setNextTransaction("TRN3");
			term.setNextChannel(t.getChannel("HANDON"));
		}
	}

	/**
	 * A normal end hands on the transaction with its commarea or channel. An abend, or a tidy-up
	 * that throws, drops the hand-on, and the tidy-up's exception text becomes the abend.
	 */
	@Test
	void nextTransactionIsHandedOnWithItsCommareaOrChannel() {
		Tasks.Report r = run("host.TasksTest$Next", null);
		assertEquals("TRN2", r.nextTransid);
		assertEquals("for next", text(r.nextCommarea));
		Tasks.Report c = run("host.TasksTest$NextChannel", null);
		assertEquals("TRN3", c.nextTransid);
		assertEquals("HANDON", c.nextChannel);
		assertEquals("{PART=one}", c.channel.toString());
		assertTrue(c.toString().contains("next transaction: TRN3 channel: HANDON"));
		Tasks.Report abended = run("host.TasksTest$Next", "abend");
		assertEquals("NEXT", abended.abend);
		assertNull(abended.nextTransid);
		Tasks.Report untidy = run("host.TasksTest$Next", "tidy");
		assertEquals("java.lang.IllegalStateException: tidy-up failed", untidy.abend);
		assertNull(untidy.nextTransid);
	}

	public static class Twa {
		public static void main(String[] args) throws Exception {
			Task t = Task.getTask();
			t.setTWA("work area".getBytes());
			TWAHolder h = new TWAHolder();
			t.getTWA(h);
			// setTWA stores 9 bytes, but the holder gets the whole 64-byte work area, so only the
			// first 9 bytes are printed as text.
			t.out.println(new String(h.value, 0, 9) + "/" + h.value.length);
		}
	}

	@Test
	void twaKeepsWhatWasSet() {
		assertEquals("work area/64", run("host.TasksTest$Twa", null).terminal.trim());
	}

	public static class Retrieve {
		public static void main(String[] args) throws Exception {
			Task t = Task.getTask();
			BitSet bits = new BitSet();
			bits.set(0);
			bits.set(3);
			RetrievedDataHolder h = new RetrievedDataHolder();
			// With bit 1 set as well as bits 0 and 3, retrieve throws
			// InvalidRetrieveOptionException. Clearing it lets the same call fill the holder.
			bits.set(1);
			try {
				t.retrieve(bits, h);
			} catch (InvalidRetrieveOptionException e) {
				t.out.println("no transid");
			}
			bits.clear(1);
			t.retrieve(bits, h);
			t.out.println(new String(h.data) + "," + h.queue + "," + h.transId + "," + t.getFCI() + "," + t.getQNAME());
			try {
				// The task had one Start record, and it has been retrieved, so a second retrieve
				// reports EndOfDataException.
				t.retrieve(bits, h);
			} catch (EndOfDataException e) {
				t.out.println("end");
			}
		}
	}

	@Test
	void startDataIsRetrievedOnceAsAsked() {
		// A non-terminal STRT task is given terminal T001 by hand, plus one Start whose data, null
		// transid and queue QUE1 come back through retrieve.
		Tasks.TaskState t = Tasks.task("STRT");
		t.termid = "T001";
		t.starts.add(new Tasks.Start("payload".getBytes(), null, "T009", "QUE1"));
		assertEquals("no transid\npayload,QUE1,null,1,QUE1\nend", Region.run(t, "host.TasksTest$Retrieve").terminal.trim());
	}

	public static class Traced {
		public static void main(String[] args) {
			if (args.length == 0) {
				Task.getTask().enableTaskTrace();
			}
		}
	}

	@Test
	void traceReachesTheRegionOnlyWhileOn() {
		Tasks.Report on = run("host.TasksTest$Traced", null);
		// Trace was switched on inside the program, so the report must contain
		// Wrapper.callUserClass's EXIT line. The second run is Plain, which never switches trace
		// on, so its trace must be empty.
		assertTrue(on.trace.stream().anyMatch(l -> l.startsWith("EXIT com.ibm.cics.server.Wrapper.callUserClass")));
		Tasks.TaskState t = Tasks.terminalTask("TRN1");
		Tasks.Report off = Tasks.run(t, "x", () -> Wrapper.main(new String[] { "host.TasksTest$Plain" }));
		assertTrue(off.trace.isEmpty());
	}

	public static class Printer {
		public static void main(String[] args) throws Exception {
			System.out.println("caf\u00e9 na\u00efve");
			System.err.println("err");
			TDQ q = new TDQ();
			q.setName("CESO");
			DataHolder h = new DataHolder();
			try {
				while (true) {
					q.readData(h);
					// CESO records can carry NUL padding and blanks, which are stripped before
					// printing. Reading until QueueZeroException shows exactly the lines that
					// reached CESO.
					Task.getTask().out.println(new String(h.value).replace("\0", "").trim());
				}
			} catch (QueueZeroException e) {
				Task.getTask().out.println("end");
			}
		}
	}

	@Test
	void redirectedOutputGoesToCeso() {
		System.setProperty("host.outputclass", "com.ibm.cics.server.HPOutputStream");
		try {
			// With HPOutputStream as the output class, stdout and stderr both end up in CESO. Each
			// record starts with terminal and transid, T001TRN1, then padding, and the accented
			// characters come through unchanged.
			assertEquals("T001TRN1                caf\u00e9 na\u00efve\nT001TRN1                err\nend",
					run("host.TasksTest$Printer", null).terminal.trim());
		} finally {
			System.setProperty("host.outputclass", "");
		}
	}

	/**
	 * Receives every byte written through Sink, so the test can see whether stderr was sent there.
	 */
	static final ByteArrayOutputStream SUNK = new ByteArrayOutputStream();

	public static class Sink extends OutputStream {
		public void write(int b) {
			SUNK.write(b);
		}
	}

	@Test
	void stderrIsTakenOverOnlyWhenItsOwnPluginAccepts() {
		// Wrapper gets three arguments: the program, HPOutputStream and Sink. The test expects
		// nothing in SUNK and no err line in CESO, while the stdout line still reaches CESO.
		Tasks.Report r = Tasks.run(Tasks.terminalTask("TRN1"), "x", () -> Wrapper.main(
				new String[] { "host.TasksTest$Printer", "com.ibm.cics.server.HPOutputStream", "host.TasksTest$Sink" }));
		assertEquals(0, SUNK.size());
		assertEquals("T001TRN1                caf\u00e9 na\u00efve\nend", r.terminal.trim());
	}

	static final List<String> CALLS = new ArrayList<>();

	public static class Plugin implements WrapperPlugin {
		public void start(String className, String methodName) {
			CALLS.add("start " + className);
		}

		public void stop(String className, String methodName) {
			CALLS.add("stop");
		}

		public void exit() {
			CALLS.add("exit");
		}
	}

	public static class Tidy {
		public static void main(String[] args) {
			WrapperHelper.registerTerminator(new TidyUpOnTermination() {
				public void drive_ibmJVMTidyUp() {
					CALLS.add("tidy");
				}
			});
		}
	}

	@Test
	void pluginsAndTerminatorsAreDriven() {
		System.setProperty("com.ibm.cics.server.debug.WrapperPlugin", "host.TasksTest$Plugin,host.NoPlugin");
		try {
			run("host.TasksTest$Tidy", null);
		} finally {
			// not cleared: once Wrapper has replaced the system properties, the value set before stays as their default
			System.setProperty("com.ibm.cics.server.debug.WrapperPlugin", "");
		}
		// The terminator must run after the plugin's start, stop and exit, in that order. Only the
		// first four entries of the shared CALLS list are compared.
		assertEquals(List.of("start host.TasksTest$Tidy", "stop", "exit", "tidy"), CALLS.subList(0, 4));
	}

	public static class Browse {
		public static void main(String[] args) throws Exception {
			try {
				// end is called on a browse that was never started. Without host.files, FILEA is
				// unknown and end throws FileNotFoundException. Once FILEA is listed, it throws
				// InvalidRequestException.
				new FileBrowse(args.length == 0 ? "FILEA" : "FILEB", null) {
				}.end();
			} catch (FileNotFoundException e) {
				Task.getTask().out.println("not found");
			} catch (InvalidRequestException e) {
				Task.getTask().out.println("no browse");
			}
		}
	}

	@Test
	void fileBrowseEndNeedsADefinedFileAndABrowse() {
		assertEquals("not found", run("host.TasksTest$Browse", null).terminal.trim());
		System.setProperty("host.files", "FILEA");
		try {
			assertEquals("no browse", run("host.TasksTest$Browse", null).terminal.trim());
		} finally {
			System.clearProperty("host.files");
		}
	}

	public static class Cleaned {
		public static void main(String[] args) throws Exception {
			new TSQ().getName();
		}
	}

	@Test
	void cleanupDropsTheTaskFromItsThread() throws Exception {
		Tasks.TaskState t = Tasks.terminalTask("TRN1");
		// The check runs on the same thread right after Wrapper.main returns, still inside
		// Tasks.run. Tasks.current() must already be null there.
		Tasks.run(t, "x", () -> {
			Wrapper.main(new String[] { "host.TasksTest$Cleaned" });
			CALLS.add("after " + (Tasks.current() == null));
		});
		assertTrue(CALLS.contains("after true"));
	}
}
