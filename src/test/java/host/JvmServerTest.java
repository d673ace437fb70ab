package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cics.server.Wrapper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The JVM server entries; a JVM of its own, since a terminated task ends the JVM server's run. */
class JvmServerTest {

	static final CountDownLatch RUNNING = new CountDownLatch(1);

	public static class Loop {
		public static void main(String[] args) throws Exception {
			RUNNING.countDown();
			while (true) {
				Thread.sleep(10);
			}
		}
	}

	@Test
	void jvmServerStopsTasksRunningInJavaAndReportsHeapUse() throws Exception {
		CompletableFuture<Tasks.Report> loop = CompletableFuture.supplyAsync(() -> Tasks.run(Tasks.task("LOOP"), "x",
				() -> Wrapper.jvmServerWrapperEntry(new String[] { "host.JvmServerTest$Loop" })));
		assertTrue(RUNNING.await(10, TimeUnit.SECONDS));
		Wrapper.jvmServerTerminate(new String[0]);
		assertEquals("java.lang.ThreadDeath", loop.get(10, TimeUnit.SECONDS).abend);
		Wrapper.set_jvmserver_disabling(new String[0]);
		assertTrue(Tasks.jvmserverDisabling);
		int heap = Wrapper.WrapperGC();
		assertTrue(heap >= 0 && heap < 50, "heap in use " + heap);
		assertEquals(0, Wrapper.WrapperCCStats());
	}

}
