package host;

import java.util.Map;

/**
 * Stand-in for the region's HTTP listener and the web natives.
 */
public final class Web {

	private Web() {
	}

	/** The request and response of a web task. */
	static final class Exchange {
	}

	static int serve(int port, Map<String, String[]> maps) {
		throw new UnsupportedOperationException("serve");
	}
}
