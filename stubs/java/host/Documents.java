package host;

/**
 * Stand-in for the region's document handler.
 */
public final class Documents {

	private Documents() {
	}

	static byte[] content(Tasks.TaskState t, byte[] token, boolean delete) throws Exception {
		throw Region.condition("RecordNotFound", "No such document", 1);
	}
}
