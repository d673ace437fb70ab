package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		System.setProperty("host.jvmserver", "JVMS1");
		CompletableFuture<Tasks.Report> loop = CompletableFuture
				.supplyAsync(() -> Region.run(Tasks.task("LOOP"), "host.JvmServerTest$Loop"));
		assertTrue(RUNNING.await(10, TimeUnit.SECONDS));
		String stopped = Region.stopJvmServer();
		assertEquals("java.lang.ThreadDeath", loop.get(10, TimeUnit.SECONDS).abend);
		assertTrue(Tasks.jvmserverDisabling);
		Matcher heap = Pattern.compile("JVM server JVMS1 stopped: heap in use after GC (\\d+)%, shared class cache free 0 bytes")
				.matcher(stopped);
		assertTrue(heap.lookingAt(), stopped);
		assertTrue(Integer.parseInt(heap.group(1)) < 50, stopped);
	}

}
