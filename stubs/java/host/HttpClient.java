/*
 * Performs outgoing HTTP for the session, request and response natives with HttpURLConnection.
 * OPEN takes scheme, host, port and path from a URI map setting or from the given host, probes the
 * address with a socket it closes at once, and stores a Session under a counter-based token in the
 * task's parts. WRITE queues headers, and SEND opens a new connection for each request or keeps
 * writing to a chunked stream until its last chunk. The response natives read the whole reply
 * lazily on first use, then serve its status, body and headers from the Session. Timeouts come
 * from the timeout setting, 10000 ms by default.
 */
package host;

import com.ibm.cics.server.HttpSession;
import com.ibm.cics.server.NameValueData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the region's HTTP client: the natives of HttpSession,
 * HttpClientRequest and HttpClientResponse do the real exchange with
 * HttpURLConnection. A session token names an open session of the task; a
 * URI map (host.urimap.NAME, a URL) gives scheme, host, port and path.
 */
public final class HttpClient {

	private HttpClient() {
	}

	private static final AtomicLong SESSIONS = new AtomicLong();

	private static final class Session {
		String scheme;
		String host;
		int port;
		String path = "/";
		String urimap;
		final List<String[]> headers = new ArrayList<>();
		HttpURLConnection conn;
		OutputStream chunks;
		boolean received;
		int status;
		String statusText;
		String mediaType;
		String charset;
		List<String[]> responseHeaders;
		Web.Body body;
		Iterator<String[]> browse;
	}

	/** The URI map NAME as a URI, or RecordNotFoundException. */
	static URI urimap(String name) throws Exception {
		String url = Region.setting("urimap." + Region.trim(name), null);
		if (url == null) {
			throw Region.condition("RecordNotFound", "URI map " + Region.trim(name) + " is not defined", 1);
		}
		return URI.create(url);
	}

	private static Session session(byte[] token) throws Exception {
		Object s = token == null ? null : Tasks.need().parts.get("session" + ByteBuffer.wrap(token).getLong());
		if (s == null) {
			throw Region.condition("NotOpen", "The session is not open", 1);
		}
		return (Session) s;
	}

	// HttpSession

	public static void OPEN(Object self, String urimap, String host, int hostLength, int scheme, int portNumber,
			String certificate, String codePage, String ciphers, short numberCiphers) throws Exception {
		Session s = new Session();
		if (urimap != null) {
			URI uri = urimap(urimap);
			s.urimap = Region.trim(urimap);
			s.scheme = uri.getScheme().toLowerCase();
			s.host = uri.getHost();
			s.port = uri.getPort();
			s.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		} else {
			s.scheme = scheme == 1029 ? "https" : "http";
			s.host = host.substring(0, hostLength);
		}
		if (s.port <= 0) {
			s.port = portNumber > 0 ? portNumber : s.scheme.equals("https") ? 443 : 80;
		}
		try (Socket probe = new Socket()) {
			probe.connect(new InetSocketAddress(s.host, s.port), timeout());
		} catch (IOException e) {
			throw Region.condition("IOError", s.host + ":" + s.port + " " + e.getMessage(), 42);
		}
		long id = SESSIONS.incrementAndGet();
		Tasks.need().parts.put("session" + id, s);
		Region.set(self, "sessionToken", ByteBuffer.allocate(8).putLong(id).array());
		Region.set(self, "httpVersionNumber", 1);
		Region.set(self, "httpReleaseNumber", 1);
	}

	public static void CLOSE(Object self, byte[] token) throws Exception {
		session(token);
		Tasks.need().parts.remove("session" + ByteBuffer.wrap(token).getLong());
	}

	public static void EXTRACT(Object self, byte[] token) throws Exception {
		Session s = session(token);
		Region.set(self, "extractHost", s.host);
		Region.set(self, "extractPath", s.path);
		Region.set(self, "extractScheme", s.scheme.equals("https") ? 1029 : 1096);
		Region.set(self, "extractVersion", "HTTP/1.1");
		Region.set(self, "extractUrimap", s.urimap == null ? "" : s.urimap);
		Region.set(self, "extractPortNumber", s.port);
		Region.set(self, "extractHostType", s.host.matches("[\\d.]+") ? HttpSession.IPV4
				: s.host.contains(":") ? HttpSession.IPV6 : HttpSession.HOSTNAME);
	}

	private static int timeout() {
		return Integer.parseInt(Region.setting("timeout", "10000"));
	}

	// HttpClientRequest

	public static void WRITE(Object self, byte[] token, String header, String data) throws Exception {
		session(token).headers.add(new String[] { header, data });
	}

	private static String method(int code) {
		switch (code) {
		case 636: return "POST";
		case 750: return "HEAD";
		case 749: return "PUT";
		case 760: return "TRACE";
		case 759: return "OPTIONS";
		case 292: return "DELETE";
		default: return "GET";
		}
	}

	public static void SEND(Object self, byte[] token, byte[] docToken, byte[] from, int fromLength, int method,
			int clientConvert, String characterset, String mediaType, String path, int pathLength, String urimap,
			String queryString, int queryStringLength, int action, int closeStatus, int chunkStatus, int docStatus,
			int authenticate, String userName, int userNameLength, String password, int passwordLength,
			String container, String channel) throws Exception {
		Tasks.TaskState t = Tasks.need();
		Session s = session(token);
		Charset to = clientConvert == 743 ? Web.encoding(characterset) : null;
		byte[] body = null;
		if (docToken != null) {
			body = Documents.content(t, docToken, docStatus == 295, to);
		} else if (from != null) {
			body = Arrays.copyOf(from, Math.min(fromLength, from.length));
		} else if (container != null) {
			body = Channels.container(t, container, channel).data;
		}
		if (body != null && to != null && docToken == null) {
			body = new String(body, Charset.defaultCharset()).getBytes(to);
		}
		try {
			if (s.chunks == null) {
				String target = urimap != null ? urimap(urimap).getRawPath() : path != null ? path.substring(0, pathLength) : s.path;
				if (queryString != null) {
					target += "?" + queryString.substring(0, queryStringLength);
				}
				HttpURLConnection c = (HttpURLConnection) new URL(s.scheme, s.host, s.port, target).openConnection();
				c.setConnectTimeout(timeout());
				c.setReadTimeout(timeout());
				c.setRequestMethod(method(method));
				for (String[] h : s.headers) {
					c.addRequestProperty(h[0], h[1]);
				}
				s.headers.clear();
				if (mediaType != null) {
					c.setRequestProperty("Content-Type", mediaType.trim()
							+ (characterset == null || characterset.isBlank() ? "" : "; charset=" + characterset.trim()));
				}
				if (closeStatus == 741) {
					c.setRequestProperty("Connection", "close");
				}
				if (action == 747) {
					c.setRequestProperty("Expect", "100-continue");
				}
				if (authenticate == 1092 && userName != null) {
					String user = userName.substring(0, userNameLength) + ":" + password.substring(0, passwordLength);
					c.setRequestProperty("Authorization",
							"Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
				}
				s.conn = c;
				s.received = false;
				if (chunkStatus == 736) {
					c.setDoOutput(true);
					c.setChunkedStreamingMode(0);
					s.chunks = c.getOutputStream();
				} else if (body != null) {
					c.setDoOutput(true);
					c.setFixedLengthStreamingMode(body.length);
					try (OutputStream out = c.getOutputStream()) {
						out.write(body);
					}
					return;
				} else {
					c.connect();
					return;
				}
			}
			if (body != null) {
				s.chunks.write(body);
			}
			if (chunkStatus == 737) {
				s.chunks.close();
				s.chunks = null;
			}
		} catch (IOException e) {
			throw Region.condition("IOError", e.toString(), 42);
		}
	}

	// HttpClientResponse

	/** The response of the session's last request, read on first use. */
	private static Session response(byte[] token) throws Exception {
		Session s = session(token);
		if (s.conn == null) {
			throw Region.condition("InvalidRequest", "No request was sent", 3);
		}
		if (!s.received) {
			try {
				HttpURLConnection c = s.conn;
				s.status = c.getResponseCode();
				s.statusText = c.getResponseMessage() == null ? "" : c.getResponseMessage();
				s.responseHeaders = new ArrayList<>();
				for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
					s.responseHeaders.add(new String[] { c.getHeaderFieldKey(i), c.getHeaderField(i) });
				}
				InputStream in = s.status >= 400 ? c.getErrorStream() : c.getInputStream();
				s.body = new Web.Body(in == null ? new byte[0] : in.readAllBytes());
				String[] type = Web.contentType(c.getContentType());
				s.mediaType = type[0];
				s.charset = type[1];
				s.received = true;
			} catch (SocketTimeoutException e) {
				throw Region.condition("TimedOut", "No answer in " + timeout() + " ms", 0);
			} catch (IOException e) {
				throw Region.condition("IOError", e.toString(), 42);
			}
		}
		return s;
	}

	private static void received(Object self, Session s, int state) {
		Region.set(self, "statusCode", s.status);
		Region.set(self, "statusText", s.statusText);
		Region.set(self, "mediaType", s.mediaType);
		Region.set(self, "bodyCharset", s.charset);
		Region.set(self, "bodyState", state);
	}

	public static byte[] RECEIVE(Object self, byte[] token, int maxLength, int clientConvert, int truncate) throws Exception {
		Session s = response(token);
		byte[] body = s.body.left();
		if (clientConvert == 743 && !s.charset.isEmpty()) {
			body = new String(body, Web.charset(s.charset, null)).getBytes(Charset.defaultCharset());
		}
		body = s.body.cut(body, maxLength, truncate);
		received(self, s, s.body.state);
		return body;
	}

	public static void RECCONT(Object self, byte[] token, String toContainer, String toChannel) throws Exception {
		Session s = response(token);
		Channels.put(Tasks.need(), toContainer, toChannel, s.body.data, null);
		s.body.read = s.body.data.length;
		received(self, s, 0);
	}

	public static String READ(Object self, byte[] token, String header) throws Exception {
		for (String[] h : response(token).responseHeaders) {
			if (h[0].equalsIgnoreCase(header.trim())) {
				return h[1];
			}
		}
		throw Region.condition("InvalidRequest", header + " is not in the response", 1);
	}

	public static void STARTBROWSE(Object self, byte[] token) throws Exception {
		Session s = response(token);
		s.browse = s.responseHeaders.iterator();
	}

	private static Session browsing(byte[] token) throws Exception {
		Session s = session(token);
		if (s.browse == null) {
			throw Region.condition("Logic", "No browse was started", 1);
		}
		return s;
	}

	public static NameValueData READNEXT(Object self, byte[] token) throws Exception {
		Session s = browsing(token);
		if (!s.browse.hasNext()) {
			throw Region.condition("EndOfFile", "No more headers", 0);
		}
		String[] h = s.browse.next();
		return (NameValueData) Region.make("com.ibm.cics.server.HttpHeader", new Class<?>[] { byte[].class, byte[].class },
				h[0].getBytes(), h[1].getBytes());
	}

	public static void ENDBROWSE(Object self, byte[] token) throws Exception {
		browsing(token).browse = null;
	}
}
