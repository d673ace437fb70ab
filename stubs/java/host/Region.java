package host;

import com.ibm.cics.server.Wrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the transaction server region that hosts the API: it holds the
 * region's settings, runs programs as tasks through Wrapper, and has the main
 * that starts it. The settings are system properties:
 * <ul>
 * <li>host.applid (HOSTRGN1), host.userid (HOSTUSER), host.termid (T001): the names a task sees;</li>
 * <li>host.twa (64): the length of each task's TWA;</li>
 * <li>host.tdqueues: TD queue names the region defines beside CESO, separated by commas;</li>
 * <li>host.files: file names the region defines, separated by commas;</li>
 * <li>host.templates: the folder of document templates, one file a template;</li>
 * <li>host.urimap.NAME: a URI map, as a URL (http://127.0.0.1:PORT/path);</li>
 * <li>host.keystore, host.keystore.password: make the HTTP listener HTTPS;</li>
 * <li>host.timeout (10000): how long, in milliseconds, an outbound call waits for an answer;</li>
 * <li>host.outputclass: the class passed to Wrapper to take over System.out and System.err
 * (com.ibm.cics.server.HPOutputStream writes to the TD queue CESO);</li>
 * <li>host.jvmserver: the name of the JVM server that tasks run in; unset, there is none.</li>
 * </ul>
 */
public final class Region {

	private Region() {
	}

	/** Returns the setting host.NAME, or the default. */
	static String setting(String name, String dflt) {
		return System.getProperty("host." + name, dflt);
	}

	/** The APPLID of the region. */
	public static String getAPPLID() {
		return setting("applid", "HOSTRGN1");
	}

	/** Runs one task and returns its report. Tasks run one at a time. */
	public static synchronized Tasks.Report run(Tasks.TaskState task, String className) {
		// Tasks run one at a time here, and the caller waits for each one to end. A CICS region
		// runs many tasks at once.
		return Tasks.run(task, className);
	}

	/**
	 * Stops the JVM server: marks it disabling, stops its tasks still running in Java, and returns the
	 * heap in use after a collection and the shared class cache's free bytes.
	 */
	static String stopJvmServer() {
		Wrapper.set_jvmserver_disabling(new String[0]);
		Wrapper.jvmServerTerminate(new String[0]);
		return "JVM server " + setting("jvmserver", "") + " stopped: heap in use after GC " + Wrapper.WrapperGC()
				+ "%, shared class cache free " + Wrapper.WrapperCCStats() + " bytes (the stand-in's figure: no cache)";
	}

	/** Builds the API's condition exception NAME + "Exception" with a message and RESP2. */
	static Exception condition(String name, String message, int resp2) {
		return (Exception) make("com.ibm.cics.server." + name + "Exception",
				new Class<?>[] { String.class, int.class }, message, resp2);
	}

	/** Builds an API object through its declared constructor, as JNI would. */
	static Object make(String className, Class<?>[] types, Object... args) {
		try {
			Constructor<?> c = Class.forName(className).getDeclaredConstructor(types);
			c.setAccessible(true);
			return c.newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets a field of an API object, as JNI would. */
	static void set(Object target, String field, Object value) {
		try {
			Field f = field(target.getClass(), field);
			f.setAccessible(true);
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				return k.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Trims a blank-padded name; null stays null. */
	static String trim(String name) {
		return name == null ? null : name.trim();
	}

	/**
	 * Starts the region. Run form: [-channel NAME] [-container NAME=TEXT]... [-starttrans ID] [-startterm ID]
	 * [-startqueue NAME] TRANSID CLASS [COMMAREA [STARTDATA]], where the -start options complete the start data.
	 * Serve form: serve PORT [NAME=]/PATH=CLASS...
	 */
	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("serve")) {
			Map<String, String[]> maps = new LinkedHashMap<>();
			for (int i = 2; i < args.length; i++) {
				String[] parts = args[i].split("=", 3);
				String name = parts.length == 3 ? parts[0] : "MAP" + (i - 1);
				String path = parts.length == 3 ? parts[1] : parts[0];
				maps.put(path, new String[] { name, parts[parts.length - 1] });
			}
			int port = Web.serve(Integer.parseInt(args[1]), maps);
			System.out.println("serving on 127.0.0.1:" + port);
			if (setting("jvmserver", null) != null) {
				Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(stopJvmServer())));
			}
			return;
		}
		String channel = null;
		Map<String, String> containers = new LinkedHashMap<>();
		Map<String, String> start = new LinkedHashMap<>();
		List<String> rest = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-channel")) {
				channel = args[++i];
			} else if (args[i].matches("-start(trans|term|queue)")) {
				start.put(args[i], args[++i]);
			} else if (args[i].equals("-container")) {
				String[] kv = args[++i].split("=", 2);
				containers.put(kv[0], kv.length > 1 ? kv[1] : "");
			} else {
				rest.add(args[i]);
			}
		}
		if (rest.size() < 2) {
			System.err.println("usage: Region [-channel NAME [-container NAME=TEXT]...] [-starttrans ID] [-startterm ID]"
					+ " [-startqueue NAME] TRANSID CLASS [COMMAREA [STARTDATA]]");
			System.err.println("       Region serve PORT [NAME=]/PATH=CLASS...");
			System.exit(2);
		}
		Tasks.TaskState task = Tasks.terminalTask(rest.get(0));
		if (rest.size() > 2) {
			task.commarea = rest.get(2).getBytes(StandardCharsets.UTF_8);
		}
		if (rest.size() > 3 || !start.isEmpty()) {
			task.starts.add(new Tasks.Start(rest.size() > 3 ? rest.get(3).getBytes(StandardCharsets.UTF_8) : null,
					start.get("-starttrans"), start.get("-startterm"), start.get("-startqueue")));
		}
		if (channel != null) {
			Channels.start(task, channel, containers);
		}
		System.out.print(run(task, rest.get(1)));
		if (setting("jvmserver", null) != null) {
			System.out.println(stopJvmServer());
		}
		System.exit(0);
	}
}
