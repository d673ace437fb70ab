/*
 * Each program runs as terminal task QUES through Programs.run, and each test compares the
 * terminal text, which is the program's say lines joined by newlines, plus any abend prefix.
 * TsItems and TsErrors cover temporary storage items and their conditions. TdRecords covers the
 * transient data queue CESO. Syncpoint and Count check what a commit, a rollback and an abend
 * leave behind. Queues outlive the task that wrote them, so TsItems, TsErrors and Count delete
 * their queues, and TdRecords deletes CESO before it writes.
 */
package host;

import static host.Programs.run;
import static host.Programs.say;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cics.server.CommAreaHolder;
import com.ibm.cics.server.DataHolder;
import com.ibm.cics.server.InvalidQueueIdException;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.ItemErrorException;
import com.ibm.cics.server.ItemHolder;
import com.ibm.cics.server.LengthErrorException;
import com.ibm.cics.server.NotOpenException;
import com.ibm.cics.server.QueueZeroException;
import com.ibm.cics.server.TDQ;
import com.ibm.cics.server.TSQ;
import com.ibm.cics.server.Task;

import org.junit.jupiter.api.Test;

/** TS and TD queues, and syncpoints, from programs run in the region. */
class QueuesTest {

	static TSQ tsq(String name) {
		TSQ q = new TSQ();
		q.setName(name);
		return q;
	}

	static TDQ tdq(String name) {
		TDQ q = new TDQ();
		q.setName(name);
		return q;
	}

	public static class TsItems {
		public static void main(String[] args) throws Exception {
			TSQ q = tsq("ITEMS");
			ItemHolder h = new ItemHolder();
			// Both writes return a number, and on a fresh queue the two print as 1 and 2.
			say(q.writeItem("one".getBytes()) + " " + q.writeItemConditional("two".getBytes()));
			say(q.readItem(2, h) + " " + new String(h.value));
			q.rewriteItem(1, "uno".getBytes());
			// readItem(1) sets the read position, so readNextItem then returns item 2, "two". The
			// next readItem(1) shows the rewritten "uno".
			q.readItem(1, h);
			q.readNextItem(h);
			say(new String(h.value));
			q.readItem(1, h);
			say(new String(h.value));
			q.delete();
			try {
				// Once the queue is deleted, its name is unknown, so the read fails with
				// InvalidQueueIdException and not an item error.
				q.readItem(1, h);
			} catch (InvalidQueueIdException e) {
				say("gone");
			}
		}
	}

	@Test
	void tsItemsAreWrittenReadRewrittenAndDeleted() {
		assertEquals("1 2\n2 two\ntwo\nuno\ngone", run("QUES", "host.QueuesTest$TsItems", ""));
	}

	public static class TsErrors {
		public static void main(String[] args) throws Exception {
			TSQ q = tsq("ERRS");
			ItemHolder h = new ItemHolder();
			try {
				// A queue that has never been written does not exist yet, so rewriting fails as an
				// unknown queue.
				q.rewriteItem(1, "x".getBytes());
			} catch (InvalidQueueIdException e) {
				say("no queue");
			}
			q.writeItem("only".getBytes());
			try {
				q.readItem(2, h);
			} catch (ItemErrorException e) {
				say("item 2");
			}
			q.readItem(1, h);
			try {
				// After item 1 of a queue holding one item, reading the next item runs past the
				// end, which is also an item error.
				q.readNextItem(h);
			} catch (ItemErrorException e) {
				say("past end");
			}
			try {
				q.writeItem(new byte[0]);
			} catch (LengthErrorException e) {
				say("empty");
			}
			try {
				q.writeItem(null);
			} catch (NullPointerException e) {
				say("null");
			}
			q.delete();
			try {
				new TSQ().writeItem("x".getBytes());
			} catch (InvalidRequestException e) {
				say("unnamed");
			}
			try {
				// An all-blank name counts as an unknown queue, while a TSQ with no name at all is
				// an invalid request.
				tsq("    ").readItem(1, h);
			} catch (InvalidQueueIdException e) {
				say("blank");
			}
		}
	}

	@Test
	void tsConditions() {
		assertEquals("no queue\nitem 2\npast end\nempty\nnull\nunnamed\nblank", run("QUES", "host.QueuesTest$TsErrors", ""));
	}

	public static class TdRecords {
		public static void main(String[] args) throws Exception {
			TDQ q = tdq("CESO");
			DataHolder h = new DataHolder();
			q.delete();
			q.writeData("first".getBytes());
			q.writeData("second".getBytes());
			// Records come out oldest first. readDataConditional takes the second record in the
			// same way here.
			q.readData(h);
			say(new String(h.value));
			q.readDataConditional(h);
			say(new String(h.value));
			try {
				q.readData(h);
			} catch (QueueZeroException e) {
				say("empty");
			}
			try {
				// An undefined TD queue fails differently by direction: reading gives
				// InvalidQueueIdException and writing gives NotOpenException.
				tdq("NOTDEF").readData(h);
			} catch (InvalidQueueIdException e) {
				say("not defined");
			}
			try {
				tdq("NOTDEF").writeData("x".getBytes());
			} catch (NotOpenException e) {
				say("not open");
			}
		}
	}

	@Test
	void tdRecordsComeOutOldestFirst() {
		assertEquals("first\nsecond\nempty\nnot defined\nnot open", run("QUES", "host.QueuesTest$TdRecords", ""));
	}

	public static class Syncpoint {
		/**
		 * "kept" is committed. The extra item and the rewrite are rolled back, so item 1 prints as
		 * kept. The SYNC item and CESO record written after that stay only if the task ends
		 * normally, and a commarea of "abend" backs them out.
		 */
		public static void main(CommAreaHolder cah) throws Exception {
			TSQ q = tsq("SYNC");
			Task t = Task.getTask();
			q.writeItem("kept".getBytes());
			t.commit();
			q.writeItem("dropped".getBytes());
			q.rewriteItem(1, "changed".getBytes());
			t.rollback();
			ItemHolder h = new ItemHolder();
			say(q.readItem(1, h) + " " + new String(h.value));
			q.writeItem("abended".getBytes());
			tdq("CESO").writeData("abended".getBytes());
			if (new String(cah.value).equals("abend")) {
				t.abend("SYNC");
			}
		}
	}

	/**
	 * The printed readItem result counts the items left in SYNC: 1 after the abended run and 2
	 * after the normal one. Deleting SYNC at the end gives the next Syncpoint run an empty queue.
	 */
	public static class Count {
		public static void main(String[] args) throws Exception {
			ItemHolder h = new ItemHolder();
			say(tsq("SYNC").readItem(1, h));
			try {
				tdq("CESO").readData(new DataHolder());
			} catch (QueueZeroException e) {
				say("no record");
			}
			tsq("SYNC").delete();
		}
	}

	@Test
	void rollbackAndAbendBackOutChangesSinceTheSyncpoint() {
		// Run only for its side effect of emptying CESO, so the later "no record" line depends on
		// Syncpoint alone.
		run("QUES", "host.QueuesTest$TdRecords", "");
		assertEquals("abend SYNC 1 kept", run("QUES", "host.QueuesTest$Syncpoint", "abend"));
		assertEquals("1\nno record", run("QUES", "host.QueuesTest$Count", ""));
		run("QUES", "host.QueuesTest$Syncpoint", "commit");
		// Only the first line is compared. After the normal run CESO holds a record, so Count
		// prints no "no record" line.
		assertEquals("2", run("QUES", "host.QueuesTest$Count", "").split("\n")[0]);
	}
}
