/*
 * Serves HTTP on the loopback address with the JDK's server, or HTTPS that asks for a client
 * certificate when host.keystore is set, and runs each request as a web task. The task runs the
 * class of the URI map whose path is the longest prefix of the request path, through Region.run,
 * which runs one task at a time. The task's Exchange holds the request, with its body read whole
 * before the task starts, its open browses and the response state. The public static methods read
 * or write that Exchange for the current task, and finish completes the response, or answers for
 * the program, once the task has ended.
 */
package host;

import com.ibm.cics.server.HttpResponse;
import com.ibm.cics.server.NameValueData;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Inet6Address;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the region's HTTP listener (the JDK's HTTP server on 127.0.0.1) and
 * for the natives of WebInfo, HttpRequest, WebReceive, HttpResponse, TcpipInfo and
 * CertificateInfo. Each request runs the program its URI map names as a web task;
 * what the program sends is the HTTP response. With host.keystore set the listener
 * is HTTPS and asks for a client certificate.
 */
public final class Web {

	private Web() {
	}

	/** The request and response of a web task. */
	static final class Exchange {
		final HttpExchange ex;
		final String urimap;
		final Body body;
		final Map<Integer, Iterator<String[]>> browses = new HashMap<>();
		OutputStream chunks;
		boolean sent;
		/** The character set the response is converted to, named by its header; null for none. */
		Charset charset;
		/** The host code page the response's data is read in, named with its character set. */
		Charset host;

		Exchange(HttpExchange ex, String urimap) throws IOException {
			this.ex = ex;
			this.urimap = urimap;
			this.body = new Body(ex.getRequestBody().readAllBytes());
		}

		/** The media type and charset of the request body, from its Content-Type. */
		String[] contentType() {
			return Web.contentType(ex.getRequestHeaders().getFirst("Content-Type"));
		}
	}

	/** The media type and the charset parameter's value of a Content-Type, each "" when absent. */
	static String[] contentType(String type) {
		if (type == null) {
			return new String[] { "", "" };
		}
		String[] parts = type.split(";");
		String charset = "";
		for (String p : parts) {
			if (p.trim().toLowerCase().startsWith("charset=")) {
				charset = p.trim().substring(8).replace("\"", "");
			}
		}
		return new String[] { parts[0].trim(), charset };
	}

	/** A received body, handed out in parts of at most a maximum length. */
	static final class Body {
		final byte[] data;
		int read;
		/** The state of the last part: 0 complete, 1 truncated, 2 partial. */
		int state;

		Body(byte[] data) {
			this.data = data;
		}

		/** What is left of the body. */
		byte[] left() {
			return Arrays.copyOfRange(data, read, data.length);
		}

		/**
		 * Cuts what is left (maybe converted) to maxLength: the rest is kept for the next
		 * receive (truncate -2) or dropped.
		 */
		byte[] cut(byte[] left, int maxLength, int truncate) {
			state = left.length <= maxLength ? 0 : truncate == -2 ? 2 : 1;
			read = state == 2 ? read + maxLength : data.length;
			return state == 0 ? left : Arrays.copyOf(left, maxLength);
		}
	}

	private static final int HTTPHEADER = 1;
	private static final int FORMFIELD = 2;

	/** Starts the listener on 127.0.0.1:port (0 for a free one), mapping URL paths to [URI map name, class]. */
	static HttpServer listen(int port, Map<String, String[]> maps) throws Exception {
		InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		String keystore = Region.setting("keystore", null);
		HttpServer server;
		if (keystore == null) {
			server = HttpServer.create(at, 0);
		} else {
			char[] password = Region.setting("keystore.password", "").toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(keystore)) {
				ks.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			HttpsServer https = HttpsServer.create(at, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
				@Override
				public void configure(HttpsParameters params) {
					SSLParameters p = ssl.getDefaultSSLParameters();
					p.setWantClientAuth(true);
					params.setSSLParameters(p);
				}
			});
			server = https;
		}
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String[] map = null;
			String best = "";
			for (Map.Entry<String, String[]> m : maps.entrySet()) {
				if (path.startsWith(m.getKey()) && m.getKey().length() > best.length()) {
					best = m.getKey();
					map = m.getValue();
				}
			}
			if (map == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			Tasks.TaskState t = Tasks.task(Region.setting("webtran", "HTTP"));
			t.startCode = "U";
			t.web = new Exchange(ex, map[0]);
			Tasks.Report r = Region.run(t, map[1]);
			finish(t, r);
		});
		server.start();
		return server;
	}

	static int serve(int port, Map<String, String[]> maps) throws Exception {
		return listen(port, maps).getAddress().getPort();
	}

	/** Completes the response the program left open, or answers for a program that sent none. */
	private static void finish(Tasks.TaskState t, Tasks.Report r) throws IOException {
		Exchange w = t.web;
		if (t.fault != null && !w.sent) {
			byte[] fault = WebServices.envelope((WebServices.Fault) t.fault).getBytes(StandardCharsets.UTF_8);
			w.ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			w.ex.sendResponseHeaders(500, fault.length);
			w.ex.getResponseBody().write(fault);
		} else if (w.chunks != null) {
			w.chunks.close();
		} else if (!w.sent) {
			byte[] text = r.abend == null ? new byte[0] : ("abend " + r.abend).getBytes(StandardCharsets.UTF_8);
			w.ex.sendResponseHeaders(r.abend == null ? 204 : 500, text.length == 0 ? -1 : text.length);
			w.ex.getResponseBody().write(text);
		}
		w.ex.close();
	}

	/** The web request of the current task; other tasks may not ask. */
	static Exchange web() throws Exception {
		Exchange w = Tasks.need().web;
		if (w == null) {
			throw Region.condition("InvalidRequest", "The task has no web request", 1);
		}
		return w;
	}

	/** The named character set, dflt when none is named; InvalidRequest for one the region doesn't know. */
	static Charset charset(String name, Charset dflt) throws Exception {
		try {
			return name == null || name.isBlank() ? dflt : Channels.charset(name);
		} catch (Exception e) {
			throw Region.condition("InvalidRequest", "Character set " + name.trim() + " is not known", 2);
		}
	}

	/** The named character set to write text in, or null; InvalidRequest also for one the region can only read. */
	static Charset encoding(String name) throws Exception {
		Charset cs = charset(name, null);
		if (cs != null && !cs.canEncode()) {
			throw Region.condition("InvalidRequest", "Character set " + name.trim() + " cannot be written", 2);
		}
		return cs;
	}

	// WebInfo

	public static void EXTRACT(Object self) throws Exception {
		Exchange w = web();
		String host = w.ex.getRequestHeaders().getFirst("Host");
		host = host == null ? w.ex.getLocalAddress().getHostString() : host.replaceFirst(":\\d+$", "");
		Region.set(self, "httpMethod", w.ex.getRequestMethod());
		Region.set(self, "httpVersion", w.ex.getProtocol());
		Region.set(self, "requestType", 1033);
		Region.set(self, "path", w.ex.getRequestURI().getRawPath());
		String query = w.ex.getRequestURI().getRawQuery();
		Region.set(self, "queryString", query == null ? "" : query);
		Region.set(self, "host", host);
		Region.set(self, "urimap", w.urimap);
		Region.set(self, "scheme", w.ex instanceof HttpsExchange ? 1029 : 1096);
		Region.set(self, "portNumber", w.ex.getLocalAddress().getPort());
		Region.set(self, "hostType", host.matches("[\\d.]+") ? 300 : host.contains(":") ? 301 : 302);
	}

	// HttpRequest

	/** The headers, form fields or query parameters of the request, in order, as [name, value]. */
	private static List<String[]> items(Exchange w, int function, String characterset) throws Exception {
		List<String[]> items = new ArrayList<>();
		if (function == HTTPHEADER) {
			w.ex.getRequestHeaders().forEach((k, vs) -> vs.forEach(v -> items.add(new String[] { k, v })));
			return items;
		}
		String query = w.ex.getRequestURI().getRawQuery();
		String text = query == null ? "" : query;
		if (function == FORMFIELD) {
			if (w.contentType()[0].equalsIgnoreCase("application/x-www-form-urlencoded")) {
				text = new String(w.body.data, StandardCharsets.ISO_8859_1);
			} else if (!w.ex.getRequestMethod().equals("GET")) {
				text = "";
			}
		}
		Charset cs = charset(characterset, StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				items.add(new String[] { URLDecoder.decode(kv[0], cs), kv.length > 1 ? URLDecoder.decode(kv[1], cs) : "" });
			}
		}
		return items;
	}

	/** The named item, or the condition named when the request doesn't hold it. */
	private static String[] find(List<String[]> items, int function, String name, String condition) throws Exception {
		for (String[] item : items) {
			if (function == HTTPHEADER ? item[0].equalsIgnoreCase(name.trim()) : item[0].equals(name.trim())) {
				return item;
			}
		}
		throw Region.condition(condition, name + " is not in the request", 1);
	}

	public static String READ(int function, String name, String hostCodePage, String characterset) throws Exception {
		// A header, form field or query parameter that the request lacks raises InvalidRequest in
		// this stub, where CICS raises NOTFND for WEB READ.
		return find(items(web(), function, characterset), function, name, "InvalidRequest")[1];
	}

	public static byte[] READDATA(int function, String name, String hostCodePage, String characterset) throws Exception {
		return READ(function, name, hostCodePage, characterset).getBytes(charset(hostCodePage, Charset.defaultCharset()));
	}

	public static void STARTBROWSE(int function, String name, String hostCodePage, String characterset) throws Exception {
		Exchange w = web();
		List<String[]> items = items(w, function, characterset);
		if (name != null) {
			items = items.subList(items.indexOf(find(items, function, name, "RecordNotFound")), items.size());
		}
		w.browses.put(function, items.iterator());
	}

	public static NameValueData READNEXT(int function) throws Exception {
		Iterator<String[]> items = web().browses.get(function);
		if (items == null) {
			throw Region.condition("InvalidRequest", "No browse was started", 2);
		}
		if (!items.hasNext()) {
			throw Region.condition("EndOfFile", "No more items", 0);
		}
		String[] item = items.next();
		String type = function == HTTPHEADER ? "HttpHeader" : function == FORMFIELD ? "FormField" : "QueryParm";
		return (NameValueData) Region.make("com.ibm.cics.server." + type, new Class<?>[] { byte[].class, byte[].class },
				item[0].getBytes(), item[1].getBytes());
	}

	public static void ENDBROWSE(int function) throws Exception {
		if (web().browses.remove(function) == null) {
			throw Region.condition("InvalidRequest", "No browse was started", 2);
		}
	}

	// WebReceive

	public static byte[] RECEIVE(Object self, String hostCodePage, String characterset, int serverConvert, int maxLength,
			int truncate, int nonHttpDataException) throws Exception {
		Exchange w = web();
		String[] type = w.contentType();
		byte[] body = w.body.left();
		if (serverConvert == 738) {
			Charset from = charset(characterset, charset(type[1], StandardCharsets.ISO_8859_1));
			body = new String(body, from).getBytes(charset(hostCodePage, Charset.defaultCharset()));
		}
		body = w.body.cut(body, maxLength, truncate);
		received(self, type, w.body.state);
		return body;
	}

	private static void received(Object self, String[] type, int state) {
		Region.set(self, "bodyState", state);
		Region.set(self, "bodyCharset", type[1]);
		Region.set(self, "mediaType", type[0]);
	}

	public static void RECCONT(Object self, String characterset, String toContainer, String toChannel) throws Exception {
		Exchange w = web();
		String[] type = w.contentType();
		byte[] body = w.body.data;
		Charset cs = null;
		if (characterset != null && !characterset.isBlank()) {
			cs = charset(characterset, null);
			body = new String(body, charset(type[1], StandardCharsets.ISO_8859_1)).getBytes(cs);
		}
		Channels.put(Tasks.need(), toContainer, toChannel, body, cs);
		w.body.read = w.body.data.length;
		received(self, type, 0);
	}

	// HttpResponse

	public static void WRITE(byte[] name, byte[] value) throws Exception {
		Exchange w = web();
		if (w.sent) {
			throw Region.condition("InvalidRequest", "The response is already sent", 6);
		}
		Charset ebcdic = Charset.forName("Cp037");
		w.ex.getResponseHeaders().add(new String(name, ebcdic), new String(value, ebcdic));
	}

	public static void SEND(byte[] docToken, byte[] from, int fromLength, short statusCode, String statusText,
			int serverConvert, String characterset, String hostCodePage, String mediaType, int closeStatus, int action,
			int chunkStatus, int docStatus, String containerName, String channelName) throws Exception {
		Tasks.TaskState t = Tasks.need();
		Exchange w = web();
		if (w.sent && w.chunks == null) {
			throw Region.condition("InvalidRequest", "The response is already sent", 6);
		}
		if (!w.sent && (serverConvert == 0x02e2 || docToken != null)) {
			w.charset = encoding(characterset);
			w.host = charset(hostCodePage, Charset.defaultCharset());
		}
		byte[] body = new byte[0];
		if (docToken != null) {
			body = Documents.content(t, docToken, docStatus == 0x127, w.charset);
		} else if (from != null) {
			body = Arrays.copyOf(from, Math.min(fromLength, from.length));
		} else if (containerName != null) {
			body = Channels.container(t, containerName, channelName).data;
		}
		if (w.charset != null && docToken == null) {
			body = new String(body, charset(hostCodePage, w.host)).getBytes(w.charset);
		}
		Headers h = w.ex.getResponseHeaders();
		if (!w.sent) {
			if (statusText != null && !statusText.isBlank()) {
				reason(w.ex, statusText.trim());
			}
			if (mediaType != null) {
				h.set("Content-Type", mediaType.trim()
						+ (characterset == null || characterset.isBlank() ? "" : "; charset=" + characterset.trim()));
			}
			if (closeStatus == 0x02e5) {
				h.set("Connection", "close");
			}
			int status = statusCode == HttpResponse.NOTSET ? 200 : statusCode;
			w.sent = true;
			if (chunkStatus == HttpResponse.NOTSET) {
				w.ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				w.ex.getResponseBody().write(body);
				return;
			}
			w.ex.sendResponseHeaders(status, 0);
			w.chunks = w.ex.getResponseBody();
		}
		w.chunks.write(body);
		w.chunks.flush();
		if (chunkStatus == 0x02E1) {
			w.chunks.close();
			w.chunks = null;
		}
	}

	/**
	 * Has the status line that the JDK's server writes next for the exchange carry the reason given
	 * in place of its own: the line is replaced as it passes to the connection.
	 */
	private static void reason(HttpExchange ex, String reason) throws Exception {
		Field implField = ex.getClass().getDeclaredField("impl");
		implField.setAccessible(true);
		Object impl = implField.get(ex);
		Field ros = impl.getClass().getDeclaredField("ros");
		ros.setAccessible(true);
		ros.set(impl, new FilterOutputStream((OutputStream) ros.get(impl)) {
			private boolean first = true;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				int skip = 0;
				if (first) {
					first = false;
					String head = new String(b, off, len, StandardCharsets.ISO_8859_1);
					int code = head.indexOf(' ') + 1;
					skip = head.indexOf("\r\n");
					out.write((head.substring(0, code + 3) + " " + reason).getBytes(StandardCharsets.ISO_8859_1));
				}
				out.write(b, off + skip, len - skip);
			}
		});
	}

	// TcpipInfo

	public static void EXTRACT(Object self, boolean onlyNames) throws Exception {
		Exchange w = web();
		InetSocketAddress client = w.ex.getRemoteAddress();
		InetSocketAddress server = w.ex.getLocalAddress();
		Region.set(self, "clientName", client.getHostName());
		Region.set(self, "serverName", server.getHostName());
		Region.set(self, "clientAddr", client.getAddress().getHostAddress());
		Region.set(self, "serverAddr", server.getAddress().getHostAddress());
		boolean v6 = client.getAddress() instanceof Inet6Address;
		Region.set(self, v6 ? "clntAddr6Nu" : "clientAddrNu", client.getAddress().getAddress());
		Region.set(self, v6 ? "srvrAddr6Nu" : "serverAddrNu", server.getAddress().getAddress());
		Region.set(self, "clntIpFamily", v6 ? 301 : 300);
		Region.set(self, "srvrIpFamily", server.getAddress() instanceof Inet6Address ? 301 : 300);
		boolean ssl = w.ex instanceof HttpsExchange;
		Region.set(self, "sslType", !ssl ? 1031 : peer(w) == null ? 1030 : 1032);
		Region.set(self, "tcpipService", Region.setting("tcpipservice", "HTTP"));
		Region.set(self, "portNumNu", server.getPort());
		Region.set(self, "authenticate", 0);
		Region.set(self, "privacy", ssl ? 1 : 0);
		// In this stub maxDataLen is always 32768 and authenticate always 0, whatever the
		// listener; CICS reports the values defined on the TCPIPSERVICE.
		Region.set(self, "maxDataLen", 32768);
	}

	private static X509Certificate peer(Exchange w) {
		try {
			return (X509Certificate) ((HttpsExchange) w.ex).getSSLSession().getPeerCertificates()[0];
		} catch (SSLPeerUnverifiedException e) {
			return null;
		}
	}

	// CertificateInfo

	public static void EXTRACT(Object self, int ownerIssuer) throws Exception {
		Exchange w = web();
		X509Certificate cert = w.ex instanceof HttpsExchange ? peer(w) : null;
		if (cert == null) {
			throw Region.condition("InvalidRequest", "The request came without a client certificate", 1);
		}
		Region.set(self, "certificate", cert.getEncoded());
		Region.set(self, "serialNum", cert.getSerialNumber().toString(16));
		Map<String, String> dn = new HashMap<>();
		String name = (ownerIssuer == 2 ? cert.getIssuerX500Principal() : cert.getSubjectX500Principal()).getName();
		for (Rdn rdn : new LdapName(name).getRdns()) {
			dn.put(rdn.getType().toUpperCase(), rdn.getValue().toString());
		}
		Region.set(self, "commonName", dn.get("CN"));
		Region.set(self, "country", dn.get("C"));
		Region.set(self, "state", dn.get("ST"));
		Region.set(self, "locality", dn.get("L"));
		Region.set(self, "organization", dn.get("O"));
		Region.set(self, "orgUnit", dn.get("OU"));
	}
}
