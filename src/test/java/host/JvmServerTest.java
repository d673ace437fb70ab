/*
 * Runs tasks under a named JVM server (host.jvmserver is set to JVMS1) and checks what happens
 * when tasks end abnormally. One test stops the server under a task that never returns and expects
 * a ThreadDeath abend plus a heap report. The other pauses one failing task partway through and
 * checks that other tasks still run and end on their own. The static latches pass signals between
 * the test thread, the task threads and the replaced System.err, so the region must run these
 * programs against this same class.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cics.server.Task;
import com.ibm.cics.server.Wrapper;

import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.*;
import org.omg.CORBA.portable.OutputStream;

/** The JVM server entries; a JVM of its own, since a terminated task ends the JVM server's run. */
class JvmServerTest {

	/**
	 * Loop.main counts this down once the task is inside Java, so the stop reaches a running task
	 * and not one still starting.
	 */
	static final CountDownLatch RUNNING = new CountDownLatch(1);

	public static class Loop {
		public static void main(String[] args) throws Exception {
			RUNNING.countDown();
			while (true) {
				Thread.sleep(10);
			}
		}
	}

	/**
	 * Region.run blocks until LOOP ends, so it runs on a pool thread while this thread stops the
	 * server. The report must name ThreadDeath, Tasks must show the server disabling, and the heap
	 * percentage must be under 50.
	 */
	@Test
	void jvmServerStopsTasksRunningInJavaAndReportsHeapUse() throws Exception {
		System.setProperty("host.jvmserver", "JVMS1");
		// supplyAsync runs the blocking call on the common ForkJoin pool, which keeps the test
		// thread free to call stopJvmServer.
		CompletableFuture<Tasks.Report> loop = CompletableFuture
				.supplyAsync(() -> Region.run(Tasks.task("LOOP"), "host.JvmServerTest$Loop"));
		// The ten-second cap makes the test fail instead of hanging if LOOP never starts.
		assertTrue(RUNNING.await(10, TimeUnit.SECONDS));
		String stopped = Region.stopJvmServer();
		assertEquals("java.lang.ThreadDeath", loop.get(10, TimeUnit.SECONDS).abend);
		assertTrue(Tasks.jvmserverDisabling);
		// lookingAt anchors the pattern at the start and allows more text to follow. Group 1 takes
		// the digits, so a message starting "...heap in use after GC 12%, shared class cache free
		// 0 bytes" yields 12.
		Matcher heap = Pattern.compile("JVM server JVMS1 stopped: heap in use after GC (\\d+)%, shared class cache free 0 bytes")
				.matcher(stopped);
		assertTrue(heap.lookingAt(), stopped);
		assertTrue(Integer.parseInt(heap.group(1)) < 50, stopped);
	}

	/**
	 * HELD opens the first time the HOLD task prints to stderr. That print then waits on FREED,
	 * which keeps HOLD stopped midway while the test runs other tasks.
	 */
	static final CountDownLatch HELD = new CountDownLatch(1);
	static final CountDownLatch FREED = new CountDownLatch(1);

	/** Registers an ORB, kept by transaction id, and fails with its transaction id. */
	public static class Fails {
		/**
		 * Keyed by transaction name, so the test can find each task's ORB after the task ends.
		 * HOLD and FAIL write it from different threads.
		 */
		static final Map<String, Orb> ORBS = new ConcurrentHashMap<>();

		public static void main(String[] args) {
			String transid = Task.getTask().getTransactionName();
			ORBS.put(transid, new Orb());
			Wrapper.addOrbRef(ORBS.get(transid));
			throw new IllegalStateException(transid);
		}
	}

	/**
	 * HOLD is pinned inside its first stderr line. While it waits, NEXT must hand on TRN2, and
	 * FAIL must abend AJ05 with its ORB shut down while HOLD's ORB stays up. Releasing FREED then
	 * lets HOLD end with AJ05, its ORB down and an SJ 904 line naming its exception.
	 */
	@Test
	void tasksRunningAtOnceKeepTheirOwnExceptionHandOnAndOrbs() throws Exception {
		System.setProperty("host.jvmserver", "JVMS1");
		PrintStream err = System.err;
		List<String> heldSaid = new CopyOnWriteArrayList<>();
		// HOLD's first message comes once its failure is recorded and before its ORBs are shut down
		System.setErr(new PrintStream(err, true) {
			@Override
			public void println(String line) {
				// Task threads are told apart by their name suffix. Every other thread, including
				// this one, prints straight through to the saved stream.
				if (!Thread.currentThread().getName().endsWith(".HOLD")) {
					super.println(line);
					return;
				}
				HELD.countDown();
				try {
					// A held line waits for FREED or ten seconds, whichever comes first. It is
					// then kept in heldSaid and not printed.
					FREED.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				heldSaid.add(line);
			}
		});
		try {
			CompletableFuture<Tasks.Report> hold = CompletableFuture
					.supplyAsync(() -> Tasks.run(Tasks.task("HOLD"), "host.JvmServerTest$Fails"));
			assertTrue(HELD.await(10, TimeUnit.SECONDS));
			assertEquals("TRN2", Tasks.run(Tasks.terminalTask("NEXT"), "host.TasksTest$Next").nextTransid);
			assertEquals("AJ05", Tasks.run(Tasks.task("FAIL"), "host.JvmServerTest$Fails").abend);
			assertTrue(Fails.ORBS.get("FAIL").down);
			assertFalse(Fails.ORBS.get("HOLD").down);
			FREED.countDown();
			assertEquals("AJ05", hold.get(10, TimeUnit.SECONDS).abend);
			assertTrue(Fails.ORBS.get("HOLD").down);
			assertTrue(heldSaid.stream().anyMatch(l -> l.startsWith("CICS_MESSAGE SJ 904") && l.endsWith("IllegalStateException: HOLD host.JvmServerTest$Fails")), heldSaid.toString());
		} finally {
			FREED.countDown();
			System.setErr(err);
		}
	}

	/** An ORB that only records its shutdown; the ORB API has no implementation here. */
	static class Orb extends ORB {
		/**
		 * volatile because shutdown runs on a task thread and the test thread reads the flag.
		 */
		volatile boolean down;

		@Override
		public void shutdown(boolean wait) {
			down = true;
		}

		/**
		 * These overrides only satisfy ORB's abstract methods. Each one returns null or false, or
		 * does nothing.
		 */
		protected void set_parameters(String[] args, Properties props) {}
		@SuppressWarnings({ "deprecation", "removal" })
		protected void set_parameters(java.applet.Applet app, Properties props) {}
		public String[] list_initial_services() { return null; }
		public org.omg.CORBA.Object resolve_initial_references(String name) { return null; }
		public String object_to_string(org.omg.CORBA.Object obj) { return null; }
		public org.omg.CORBA.Object string_to_object(String str) { return null; }
		public NVList create_list(int count) { return null; }
		public NamedValue create_named_value(String s, Any any, int flags) { return null; }
		public ExceptionList create_exception_list() { return null; }
		public ContextList create_context_list() { return null; }
		public Context get_default_context() { return null; }
		public org.omg.CORBA.Environment create_environment() { return null; }
		public OutputStream create_output_stream() { return null; }
		public void send_multiple_requests_oneway(Request[] req) {}
		public void send_multiple_requests_deferred(Request[] req) {}
		public boolean poll_next_response() { return false; }
		public Request get_next_response() { return null; }
		public TypeCode get_primitive_tc(TCKind kind) { return null; }
		public TypeCode create_struct_tc(String id, String name, StructMember[] members) { return null; }
		public TypeCode create_union_tc(String id, String name, TypeCode type, UnionMember[] members) { return null; }
		public TypeCode create_enum_tc(String id, String name, String[] members) { return null; }
		public TypeCode create_alias_tc(String id, String name, TypeCode type) { return null; }
		public TypeCode create_exception_tc(String id, String name, StructMember[] members) { return null; }
		public TypeCode create_interface_tc(String id, String name) { return null; }
		public TypeCode create_string_tc(int bound) { return null; }
		public TypeCode create_wstring_tc(int bound) { return null; }
		public TypeCode create_sequence_tc(int bound, TypeCode type) { return null; }
		public TypeCode create_recursive_sequence_tc(int bound, int offset) { return null; }
		public TypeCode create_array_tc(int length, TypeCode type) { return null; }
		public Any create_any() { return null; }
	}

}
