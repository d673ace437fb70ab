package host;

import com.ibm.cics.server.Task;

/** What the test programs share: running one at the terminal, and writing to it. */
final class Programs {

	private Programs() {
	}

	/** Runs the program as a terminal task and returns its abend, if any, and what its terminal received. */
	static String run(String transid, String program, String commarea) {
		Tasks.TaskState t = Tasks.terminalTask(transid);
		t.commarea = commarea.getBytes();
		Tasks.Report r = Region.run(t, program);
		// E.g. abend SYNC with terminal text "1 kept" gives "abend SYNC 1 kept"; with no abend
		// only the trimmed terminal text is returned.
		return (r.abend == null ? "" : "abend " + r.abend + " ") + r.terminal.trim();
	}

	/** Writes a line to the current task's terminal. */
	static void say(Object o) {
		Task.getTask().out.println(o);
	}
}
