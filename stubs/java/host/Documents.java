package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the region's document handler. A task's documents are lists of
 * parts: data, symbol references (&amp;name; in template and symbol content, resolved
 * when the document is retrieved) and bookmarks. Templates are the files of the
 * folder host.templates (default ./templates), one file a template named as the
 * file. Data retrieved with its bookmarks carries each as NUL, its name, NUL.
 */
public final class Documents {

	private Documents() {
	}

	private static final AtomicLong DOCUMENTS = new AtomicLong();

	/** A part: data, or the name of a symbol, or the name of a bookmark. */
	private static final class Part {
		final byte[] data;
		final String symbol;
		final String bookmark;
		/** Binary data, which a retrieve in a character set leaves as it is. */
		boolean binary;

		Part(byte[] data, String symbol, String bookmark) {
			this.data = data;
			this.symbol = symbol;
			this.bookmark = bookmark;
		}
	}

	private static final class Doc {
		final List<Part> parts = new ArrayList<>();
		final Map<String, byte[]> symbols = new HashMap<>();
	}

	private static String key(byte[] token) {
		return "document" + ByteBuffer.wrap(token).getLong();
	}

	private static Doc doc(Tasks.TaskState t, byte[] token) throws Exception {
		Object d = token == null ? null : t.parts.get(key(token));
		if (d == null) {
			throw Region.condition("RecordNotFound", "No such document", 1);
		}
		return (Doc) d;
	}

	/** Splits content into data, &amp;symbol; references and NUL-marked bookmarks. */
	private static List<Part> parse(byte[] content) {
		List<Part> parts = new ArrayList<>();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (int i = 0; i < content.length; i++) {
			int end = -1;
			byte b = content[i];
			if (b == '&' || b == 0) {
				for (int j = i + 1; j < content.length && j - i <= 48 && end < 0; j++) {
					if (content[j] == (b == '&' ? ';' : 0)) {
						end = j;
					} else if (b == '&' && !Character.isLetterOrDigit(content[j]) && content[j] != '_') {
						break;
					}
				}
			}
			if (end > i + 1) {
				parts.add(new Part(data.toByteArray(), null, null));
				data.reset();
				String name = new String(content, i + 1, end - i - 1);
				parts.add(b == '&' ? new Part(null, name, null) : new Part(null, null, name));
				i = end;
			} else {
				data.write(b);
			}
		}
		parts.add(new Part(data.toByteArray(), null, null));
		return parts;
	}

	private static int bookmark(Doc d, String name) throws Exception {
		for (int i = 0; i < d.parts.size(); i++) {
			if (name.trim().equals(d.parts.get(i).bookmark)) {
				return i;
			}
		}
		throw Region.condition("RecordNotFound", "No bookmark " + name.trim(), 2);
	}

	/** Where a reference point stands: FIRS the start, LAST the end, else after (or at) the bookmark. */
	private static int point(Doc d, String name, boolean after) throws Exception {
		String at = name.trim();
		return at.equals("FIRS") ? 0 : at.equals("LAST") ? d.parts.size() : bookmark(d, at) + (after ? 1 : 0);
	}

	/**
	 * The document's content with its symbols resolved, and its bookmarks when asked for; its text
	 * converted as one text to the character set, if one is given.
	 */
	private static byte[] content(Doc d, boolean bookmarks, Charset to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CharsetEncoder encoder = to == null ? null
				: to.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
		for (Part p : d.parts) {
			byte[] text = p.data != null ? p.data : p.symbol != null ? d.symbols.getOrDefault(p.symbol, new byte[0]) : null;
			if (text != null) {
				if (encoder == null || p.binary) {
					out.writeBytes(text);
				} else {
					encode(encoder, new String(text, Charset.defaultCharset()), false, out);
				}
			} else if (bookmarks) {
				out.write(0);
				out.writeBytes(p.bookmark.getBytes());
				out.write(0);
			}
		}
		if (encoder != null) {
			encode(encoder, "", true, out);
		}
		return out.toByteArray();
	}

	/** Writes text through the encoder, which keeps its state from part to part (so a byte-order mark comes once). */
	private static void encode(CharsetEncoder encoder, String text, boolean end, ByteArrayOutputStream out) {
		ByteBuffer buffer = ByteBuffer.allocate((int) (text.length() * encoder.maxBytesPerChar()) + 16);
		encoder.encode(CharBuffer.wrap(text), buffer, end);
		if (end) {
			encoder.flush(buffer);
		}
		out.write(buffer.array(), 0, buffer.position());
	}

	/** The content of the task's document, to send (its text in the character set, if one is given); deleted after when asked. */
	static byte[] content(Tasks.TaskState t, byte[] token, boolean delete, Charset to) throws Exception {
		byte[] content = content(doc(t, token), false, to);
		if (delete) {
			t.parts.remove(key(token));
		}
		return content;
	}

	// Document

	public static void CREATE(Object self) throws Exception {
		long id = DOCUMENTS.incrementAndGet();
		Tasks.need().parts.put("document" + id, new Doc());
		Region.set(self, "docToken", ByteBuffer.allocate(8).putLong(id).array());
	}

	public static void INSERT(Object self, byte[] docToken, byte[] fromData, byte[] textData, byte[] binaryData,
			int binaryLen, String symbol, String template, byte[] fromDocToken, String bookmark, String hostCodePage,
			String locationAt, String locationTo) throws Exception {
		Tasks.TaskState t = Tasks.need();
		Doc d = doc(t, docToken);
		List<Part> parts = new ArrayList<>();
		if (fromData != null) {
			parts.addAll(parse(java.util.Arrays.copyOf(fromData, binaryLen)));
		} else if (textData != null || binaryData != null) {
			byte[] data = textData != null ? textData : binaryData;
			parts.add(new Part(java.util.Arrays.copyOf(data, Math.min(binaryLen, data.length)), null, null));
			parts.get(0).binary = binaryData != null;
		} else if (symbol != null) {
			parts.add(new Part(null, symbol.trim(), null));
		} else if (template != null) {
			File file = new File(Region.setting("templates", "templates"), template.trim());
			if (!file.isFile()) {
				throw Region.condition("TemplateError", "No template " + template.trim(), 1);
			}
			parts.addAll(parse(Files.readAllBytes(file.toPath())));
		} else if (fromDocToken != null) {
			Doc from = doc(t, fromDocToken);
			parts.addAll(from.parts);
			from.symbols.forEach(d.symbols::putIfAbsent);
		} else if (bookmark != null) {
			for (Part p : d.parts) {
				if (bookmark.trim().equals(p.bookmark)) {
					throw Region.condition("DuplicateRecord", "Bookmark " + bookmark.trim() + " is there already", 1);
				}
			}
			parts.add(new Part(null, null, bookmark.trim()));
		}
		int at = d.parts.size();
		if (locationAt != null) {
			at = point(d, locationAt, true);
			if (locationTo != null) {
				int to = point(d, locationTo, false);
				if (to >= at) {
					d.parts.subList(at, to).clear();
				}
			}
		}
		d.parts.addAll(at, parts);
	}

	public static void SET(Object self, byte[] docToken, byte[] symbol, byte[] value, int valueLength, byte[] symbolString,
			char delim, boolean unescaped) throws Exception {
		Doc d = doc(Tasks.need(), docToken);
		if (symbolString == null) {
			String name = new String(symbol).trim();
			d.symbols.put(name(name, name), value == null ? new byte[0] : java.util.Arrays.copyOf(value, valueLength));
			return;
		}
		Map<String, byte[]> set = new HashMap<>();
		for (String item : new String(symbolString).split(java.util.regex.Pattern.quote(String.valueOf(delim)))) {
			int eq = item.indexOf('=');
			String v = item.substring(eq + 1);
			try {
				set.put(name(eq < 0 ? "" : item.substring(0, eq), item),
						(unescaped ? v : URLDecoder.decode(v, Charset.defaultCharset())).getBytes());
			} catch (IllegalArgumentException e) {
				throw Region.condition("SymbolError", "Cannot read the symbol list at \"" + item + "\"", 1);
			}
		}
		d.symbols.putAll(set);
	}

	/** The symbol name, or SymbolErrorException for one that is not letters, digits and underscores. */
	private static String name(String name, String where) throws Exception {
		if (!name.matches("\\w+")) {
			throw Region.condition("SymbolError", "Cannot read the symbol list at \"" + where + "\"", 1);
		}
		return name;
	}

	public static void RETRIEVE(Object self, byte[] docToken, String characterset, boolean dataOnly) throws Exception {
		byte[] content = content(doc(Tasks.need(), docToken), !dataOnly, Web.encoding(characterset));
		Region.set(self, "doc", content);
		Region.set(self, "docSize", content.length);
	}

	public static void DELETE(Object self, byte[] docToken) throws Exception {
		Tasks.TaskState t = Tasks.need();
		doc(t, docToken);
		t.parts.remove(key(docToken));
	}
}
