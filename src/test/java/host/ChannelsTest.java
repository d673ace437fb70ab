/*
 * Runs small programs in the region that build, read, browse and delete channel containers. The
 * tests check what each program writes to the terminal and, for a started channel, which
 * containers are left at the end. Each nested class is a program the region starts by name.
 */
package host;

import static host.Programs.say;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cics.server.Channel;
import com.ibm.cics.server.CodePageErrorException;
import com.ibm.cics.server.Container;
import com.ibm.cics.server.ContainerErrorException;
import com.ibm.cics.server.ContainerIterator;
import com.ibm.cics.server.Task;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Channels and containers, from programs run in the region. */
class ChannelsTest {

	public static class Containers {
		public static void main(String[] args) throws Exception {
			Channel ch = Task.getTask().createChannel("MINE");
			Container bits = ch.createContainer("BITS");
			bits.put(new byte[] { 1, 2, 3 });
			Container chars = ch.createContainer("CHARS");
			// Stored as UTF-8 bytes, so "café" is five bytes here but four once converted to
			// ISO-8859-1; this gives the "4 5 5" the next say is expected to print.
			chars.put("caf\u00e9".getBytes("UTF-8"), "UTF-8");
			ch.createContainer("TEXT").put("plain");
			say(bits.get().length + " " + bits.getLength() + " " + new String(chars.get("ISO-8859-1"), "ISO-8859-1") + " "
					+ bits.getCCSID() + " " + chars.getCCSID());
			say(chars.getLength("ISO-8859-1") + " " + chars.getLengthNoConvert() + " " + chars.getNoConvert().length);
			// Asking for a container that does not exist gives null rather than an exception.
			say(new String(ch.getContainer("TEXT").get()) + " " + ch.getContainer("NONE"));
			try {
				chars.get("NO-SUCH-PAGE");
			} catch (CodePageErrorException e) {
				say("bad code page");
			}
			// TEXT is deleted by name twice. The second delete raises ContainerErrorException, and
			// the test expects its RESP2 to be 10.
			ch.deleteContainer("TEXT");
			bits.delete();
			try {
				ch.deleteContainer("TEXT");
			} catch (ContainerErrorException e) {
				say("deleted " + e.getRESP2());
			}
			StringBuilder names = new StringBuilder();
			// Names come back padded, hence the trim. Only CHARS is left after both deletes.
			for (ContainerIterator it = ch.containerIterator(); it.hasNext();) {
				names.append(it.next().getName().trim());
			}
			say(names + " " + ch.getContainer("BITS"));
		}
	}

	@Test
	void containersArePutConvertedAndDeleted() {
		Tasks.Report r = Region.run(Tasks.terminalTask("CHAN"), "host.ChannelsTest$Containers");
		assertEquals("3 3 caf\u00e9 1020 1019\n4 5 5\nplain null\nbad code page\ndeleted 10\nCHARS null", r.terminal.trim());
	}

	public static class Current {
		public static void main(String[] args) throws Exception {
			Task t = Task.getTask();
			Channel ch = t.getCurrentChannel();
			StringBuilder seen = new StringBuilder(ch.getName().trim());
			for (ContainerIterator it = t.containerIterator(); it.hasNext();) {
				Container c = it.next();
				seen.append(' ').append(c.getName().trim()).append('=').append(new String(c.get()));
			}
			say(seen);
			ch.getContainer("IN").put("changed".getBytes(), "UTF-8");
			ch.createContainer("OUT").put("added".getBytes(), "UTF-8");
		}
	}

	@Test
	void taskStartsWithItsChannelAndItsChangesAreReported() {
		Tasks.TaskState t = Tasks.terminalTask("CHAN");
		// Gives the task a channel named START holding IN before it runs. The report's channel
		// then shows the program's change to IN and its new OUT.
		Channels.start(t, "START", Map.of("IN", "given"));
		Tasks.Report r = Region.run(t, "host.ChannelsTest$Current");
		assertEquals("START IN=given", r.terminal.trim());
		assertEquals("{IN=changed, OUT=added}", r.channel.toString());
	}

	public static class Browse {
		public static void main(String[] args) throws Exception {
			Channel ch = Task.getTask().getCurrentChannel();
			// DELTA is fetched before the browse yet is listed only once. NODATA, created without
			// data, does not appear in the expected listing.
			ch.getContainer("DELTA");
			ch.createContainer("NODATA");
			StringBuilder seen = new StringBuilder();
			for (ContainerIterator it = ch.containerIterator(); it.hasNext();) {
				Container c = it.next();
				seen.append(c.getName().trim()).append(' ');
				// True only right after ALPHA, the first container, so GAMMA is deleted before the
				// browse reaches it and never shows.
				if (seen.toString().equals("ALPHA ")) {
					ch.deleteContainer("GAMMA");
				} else if (c.getName().trim().equals("BETA")) {
					// BETA is deleted while it is the current container. It stays in the listing,
					// but getContainer returns null for it afterwards.
					c.delete();
				}
			}
			say(seen.toString().trim() + " " + ch.getContainer("BETA"));
		}
	}

	@Test
	void browseGivesEachContainerTheRegionHoldsOnceInItsOrderAndItsDeletesReachTheRegion() {
		Tasks.TaskState t = Tasks.terminalTask("CHAN");
		// A LinkedHashMap keeps ALPHA, BETA, GAMMA, DELTA in that order, which is the order the
		// browse is expected to follow.
		Map<String, String> given = new LinkedHashMap<>();
		for (String name : new String[] { "ALPHA", "BETA", "GAMMA", "DELTA" }) {
			given.put(name, name.toLowerCase());
		}
		Channels.start(t, "START", given);
		assertEquals("ALPHA BETA DELTA null", Region.run(t, "host.ChannelsTest$Browse").terminal.trim());
	}
}
