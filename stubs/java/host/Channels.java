package host;

import com.ibm.cics.server.Container;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the region's channels and containers. Each task has its own
 * channels; a container put with a code page is a character container held in
 * that code page, one put without is a bit container.
 */
public final class Channels {

	private Channels() {
	}

	/** A container: its data, and the code page of a character container (null for bit data). */
	static final class ContainerData {
		final byte[] data;
		final Charset charset;

		ContainerData(byte[] data, Charset charset) {
			this.data = data;
			this.charset = charset;
		}

		String text() {
			return new String(data, charset == null ? Charset.defaultCharset() : charset);
		}
	}

	/** A channel: its containers in the order they were made. */
	static final class ChannelData {
		final Map<String, ContainerData> containers = new LinkedHashMap<>();
	}

	/** Gives the task a channel of character containers to start with. */
	static void start(Tasks.TaskState t, String channel, Map<String, String> texts) {
		ChannelData c = new ChannelData();
		texts.forEach((k, v) -> c.containers.put(k, new ContainerData(v.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8)));
		t.channels.put(channel, c);
		t.channel = channel;
	}

	/** The texts of a channel's containers, or null for a channel the task doesn't have. */
	static Map<String, String> texts(Tasks.TaskState t, String channel) {
		ChannelData c = t.channels.get(channel);
		if (c == null) {
			return null;
		}
		Map<String, String> texts = new LinkedHashMap<>();
		c.containers.forEach((k, v) -> texts.put(k, v.text()));
		return texts;
	}

	/** The named container, or ContainerErrorException. */
	static ContainerData container(Tasks.TaskState t, String container, String channel) throws Exception {
		ChannelData c = t.channels.get(Region.trim(channel));
		ContainerData d = c == null ? null : c.containers.get(Region.trim(container));
		if (d == null) {
			throw Region.condition("ContainerError", "Container " + Region.trim(container) + " not found", 10);
		}
		return d;
	}

	/** Puts data in a container, making the channel when the task has none of that name. */
	static void put(Tasks.TaskState t, String container, String channel, byte[] data, Charset charset) {
		t.channels.computeIfAbsent(Region.trim(channel), k -> new ChannelData()).containers
				.put(Region.trim(container), new ContainerData(data.clone(), charset));
	}

	static Charset charset(String codePage) throws Exception {
		String name = Region.trim(codePage);
		try {
			return Charset.forName(name);
		} catch (IllegalArgumentException e) {
			throw Region.condition("CodePageError", "Code page " + name + " is not known", 1);
		}
	}

	// Container

	public static void PUT(Object self, byte[] data, String containerName, String channelName, String codePage,
			int dataType) throws Exception {
		put(Tasks.need(), containerName, channelName, data, codePage == null ? null : charset(codePage));
		Region.set(self, "ccsid", codePage == null ? Container.DATATYPE_BIT : Container.DATATYPE_CHAR);
	}

	public static byte[] GET(Object self, String containerName, String channelName, String codePage,
			boolean noConvert) throws Exception {
		ContainerData d = container(Tasks.need(), containerName, channelName);
		if (noConvert || d.charset == null) {
			return d.data.clone();
		}
		return d.text().getBytes(codePage == null ? Charset.defaultCharset() : charset(codePage));
	}

	public static int GETLENGTH(Object self, String containerName, String channelName, String codePage,
			boolean noConvert) throws Exception {
		return GET(self, containerName, channelName, codePage, noConvert).length;
	}

	public static void DELETE(Object self, String containerName, String channelName) throws Exception {
		Tasks.TaskState t = Tasks.need();
		container(t, containerName, channelName);
		t.channels.get(Region.trim(channelName)).containers.remove(Region.trim(containerName));
	}

	// ContainerIterator

	public static int STARTBROWSE(Object self, String channelName) throws Exception {
		Tasks.TaskState t = Tasks.need();
		ChannelData c = t.channels.get(Region.trim(channelName));
		Map<String, ContainerData> held = c == null ? Map.of() : c.containers;
		// the names as the browse starts; each is given only if the channel still holds it then
		Iterator<String> names = new ArrayList<>(held.keySet()).stream().filter(held::containsKey).iterator();
		int token = t.parts.size() + 1;
		while (t.parts.containsKey(token)) {
			token++;
		}
		t.parts.put(token, names);
		return token;
	}

	@SuppressWarnings("unchecked")
	private static Iterator<String> browse(int token) throws Exception {
		Object names = Tasks.need().parts.get(token);
		if (!(names instanceof Iterator)) {
			throw Region.condition("TokenError", "No browse has token " + token, 3);
		}
		return (Iterator<String>) names;
	}

	public static String GETNEXT(Object self, int browseToken) throws Exception {
		Iterator<String> names = browse(browseToken);
		if (!names.hasNext()) {
			throw Region.condition("End", "No more containers", 2);
		}
		return names.next();
	}

	public static void ENDBROWSE(Object self, int browseToken) throws Exception {
		browse(browseToken);
		Tasks.need().parts.remove(browseToken);
	}
}
