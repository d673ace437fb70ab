package host;

import com.ibm.cics.server.DataHolder;
import com.ibm.cics.server.ItemHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the region's temporary storage and transient data queues. The
 * queues live for the life of the JVM and are shared by tasks; each change a task
 * makes is kept until its next syncpoint, so that a rollback or an abend can back
 * it out. The region defines the TD queue CESO and those named in host.tdqueues.
 */
public final class Queues {

	private Queues() {
	}

	private static final class TSQueue {
		final List<byte[]> items = new ArrayList<>();
		final int type;
		int readPosition;

		TSQueue(int type) {
			this.type = type;
		}
	}

	private static final Map<String, TSQueue> TS = new HashMap<>();
	private static final Map<String, Deque<byte[]>> TD = new HashMap<>();

	static {
		TD.put("CESO", new ArrayDeque<>());
		for (String name : Region.setting("tdqueues", "").split(",")) {
			if (!name.isBlank()) {
				TD.put(name.trim(), new ArrayDeque<>());
			}
		}
	}

	/** Keeps a way to back out a change, while a task is running. */
	private static void undo(Runnable r) {
		// Every queue change is kept for back out here. CICS backs out temporary storage changes
		// only for queues defined as recoverable.
		Tasks.TaskState t = Tasks.current();
		if (t != null) {
			t.undo.add(r);
		}
	}

	/** Backs out the task's changes since its last syncpoint, newest first. */
	static void backOut(Tasks.TaskState t) {
		synchronized (TS) {
			for (int i = t.undo.size() - 1; i >= 0; i--) {
				t.undo.get(i).run();
			}
			t.undo.clear();
		}
	}

	private static String key(byte[] name) {
		return new String(name, StandardCharsets.ISO_8859_1).trim();
	}

	private static TSQueue ts(byte[] name) throws Exception {
		TSQueue q = TS.get(key(name));
		if (q == null) {
			throw Region.condition("InvalidQueueId", "TS queue " + key(name) + " does not exist", 0);
		}
		return q;
	}

	private static int check(TSQueue q, int item) throws Exception {
		if (item < 1 || item > q.items.size()) {
			throw Region.condition("ItemError", "Item " + item + " is out of range", 0);
		}
		return item;
	}

	private static void length(byte[] data) throws Exception {
		if (data.length == 0) {
			throw Region.condition("LengthError", "No data", 0);
		}
	}

	// DTCTSQ

	public static byte[] SETNAME(byte[] name) {
		return Arrays.copyOf(name, Math.min(name.length, 16));
	}

	/**
	 * sysId is ignored here, as it is in every queue call: each queue lives in this JVM. CICS
	 * sends a request that names a SYSID to that system.
	 */
	public static int WRITE(byte[] queueName, byte[] data, String sysId, int type, boolean conditional) throws Exception {
		length(data);
		synchronized (TS) {
			String key = key(queueName);
			if (key.isEmpty()) {
				throw Region.condition("InvalidRequest", "A TS queue needs a name", 0);
			}
			TSQueue q = TS.get(key);
			if (q == null) {
				TSQueue created = new TSQueue(type);
				TS.put(key, created);
				undo(() -> TS.remove(key, created));
				q = created;
			}
			List<byte[]> items = q.items;
			items.add(data.clone());
			int at = items.size() - 1;
			undo(() -> items.remove(at));
			return items.size();
		}
	}

	public static int READITEM(byte[] queueName, String sysId, int item, ItemHolder holder) throws Exception {
		synchronized (TS) {
			TSQueue q = ts(queueName);
			holder.value = q.items.get(check(q, item) - 1).clone();
			q.readPosition = item;
			return q.items.size();
		}
	}

	public static int READNEXT(byte[] queueName, String sysId, ItemHolder holder) throws Exception {
		synchronized (TS) {
			TSQueue q = ts(queueName);
			return READITEM(queueName, sysId, q.readPosition + 1, holder);
		}
	}

	public static void REWRITE(byte[] queueName, byte[] data, int item, String sysId, int type, boolean conditional)
			throws Exception {
		synchronized (TS) {
			TSQueue q = ts(queueName);
			check(q, item);
			length(data);
			byte[] old = q.items.set(item - 1, data.clone());
			undo(() -> q.items.set(item - 1, old));
		}
	}

	public static void DELETE(byte[] queueName, String sysId) throws Exception {
		synchronized (TS) {
			TSQueue q = ts(queueName);
			String key = key(queueName);
			TS.remove(key);
			undo(() -> TS.put(key, q));
		}
	}

	// DTCTDQ, and HPOutputStream's WRITE

	private static Deque<byte[]> td(String name) throws Exception {
		return td(name, "InvalidQueueId");
	}

	/** The TD queue of that name, or the condition named when the region does not define it. */
	private static Deque<byte[]> td(String name, String condition) throws Exception {
		Deque<byte[]> q = TD.get(name.trim());
		if (q == null) {
			throw Region.condition(condition, "TD queue " + name + " is not defined", 0);
		}
		return q;
	}

	public static void WRITE(String queueName, byte[] data, String sysId, boolean wait) throws Exception {
		length(data);
		synchronized (TS) {
			Deque<byte[]> q = td(queueName, "NotOpen");
			byte[] record = data.clone();
			q.addLast(record);
			undo(() -> q.removeLastOccurrence(record));
		}
	}

	public static void READ(String queueName, String sysId, DataHolder holder, boolean conditional) throws Exception {
		synchronized (TS) {
			Deque<byte[]> q = td(queueName);
			byte[] record = q.pollFirst();
			if (record == null) {
				throw Region.condition("QueueZero", "TD queue " + queueName + " is empty", 0);
			}
			holder.value = record.clone();
			undo(() -> q.addFirst(record));
		}
	}

	public static void DELETE(String queueName, String sysId) throws Exception {
		synchronized (TS) {
			Deque<byte[]> q = td(queueName);
			List<byte[]> gone = new ArrayList<>(q);
			q.clear();
			undo(() -> gone.forEach(q::addLast));
		}
	}
}
