package host;

import static host.Programs.run;
import static host.Programs.say;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cics.server.CicsConditionException;
import com.ibm.cics.server.CommAreaHolder;
import com.ibm.cics.server.EndOfFileException;
import com.ibm.cics.server.HttpClientRequest;
import com.ibm.cics.server.HttpClientResponse;
import com.ibm.cics.server.HttpHeader;
import com.ibm.cics.server.HttpSession;
import com.ibm.cics.server.IOErrorException;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.NotOpenException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Programs in the region call a JDK HTTP server on 127.0.0.1. */
class HttpClientTest {

	static HttpServer server;
	static int port;

	@BeforeAll
	static void listen() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			// Absent headers print as null, which is why requests without them echo "null null".
			byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("X-Ask")
					+ " " + auth + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", ex.getRequestURI().getPath().endsWith("badcs")
					? "text/plain; charset=no-such-cs" : "text/plain; charset=\"utf-8\"; format=flowed");
			// Two values for one header let the tests check that getHeader gives the first value
			// and that a browse gives both, in order.
			ex.getResponseHeaders().add("X-Order", "first");
			ex.getResponseHeaders().add("X-Order", "second");
			ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("missing") ? 404 : 200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		port = server.getAddress().getPort();
		// Read by the region to resolve HttpSession("ECHO") to this URL and path.
		System.setProperty("host.urimap.ECHO", "http://127.0.0.1:" + port + "/echo/map");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	public static class Post {
		public static void main(CommAreaHolder cah) throws Exception {
			HttpSession s = new HttpSession("127.0.0.1", "HTTP", Integer.parseInt(new String(cah.value)));
			s.open();
			say(s.getHost() + " " + s.getScheme() + " " + s.getPortNumber() + " " + s.getHostType() + " " + s.getVersion()
					+ " " + s.getHttpVersionNumber() + "." + s.getHttpReleaseNumber());
			HttpClientRequest q = new HttpClientRequest("POST", "text/plain");
			q.setPath("/echo/post");
			// Sent as Basic with the base64 of "user:pass", the value the expected echo shows.
			q.setAuthenticationBasic("user", "pass");
			q.writeHeader(s, "X-Ask", "asked");
			q.sendFrom(s, "h\u00e9llo");
			HttpClientResponse r = new HttpClientResponse();
			say(new String(r.getContent(s), "UTF-8"));
			// The charset comes back as utf-8 without its quotes, while getHeader returns the
			// whole Content-Type value.
			say(r.getStatusCode() + " " + r.getStatusText() + " " + r.getMediaType() + " " + r.getCharacterset() + " "
					+ r.isBodyComplete() + " " + r.getHeader(s, "Content-Type"));
			r.startBrowseHeader(s);
			int headers = 0;
			try {
				// The end of the headers may show as null or as EndOfFileException. The loop
				// handles both, and endBrowseHeader runs only in the second case.
				while (r.getNextHeader(s) != null) {
					headers++;
				}
			} catch (EndOfFileException e) {
				r.endBrowseHeader(s);
			}
			say(headers > 2);
			s.close();
			try {
				// A session that was never opened raises NotOpenException on getHost.
				new HttpSession("127.0.0.1", "HTTP", 1).getHost();
			} catch (NotOpenException e) {
				say("not open");
			}
		}
	}

	@Test
	void sessionSendsARequestAndReadsTheResponse() {
		assertEquals("127.0.0.1 HTTP " + port + " 300 HTTP/1.1 1.1\nPOST /echo/post asked Basic dXNlcjpwYXNz h\u00e9llo\n"
				+ "200 OK text/plain utf-8 true text/plain; charset=\"utf-8\"; format=flowed\ntrue\nnot open",
				run("HTTP", "host.HttpClientTest$Post", Integer.toString(port)));
	}

	public static class ByMap {
		public static void main(CommAreaHolder cah) throws Exception {
			HttpSession s = new HttpSession("ECHO");
			s.open();
			say(s.getPath() + " " + s.getUrimap().trim());
			HttpClientRequest q = new HttpClientRequest("PUT");
			q.setQueryString("a=1");
			q.sendChunk(s, "\u00f6ne ");
			q.sendChunk(s, "two");
			q.sendLastChunk(s);
			HttpClientResponse r = new HttpClientResponse();
			// The echo is cut at 34 bytes. "PUT /echo/map?a=1 null null " is 28 bytes; "öne " adds
			// 5, since ö takes two UTF-8 bytes; one more byte gives "t".
			r.setMaxLength(34);
			say(new String(r.getContent(s)) + "|" + r.isBodyTruncated() + "|" + r.getHeader(s, "X-Order"));
			r.startBrowseHeader(s);
			StringBuilder order = new StringBuilder();
			try {
				while (true) {
					HttpHeader h = r.getNextHeader(s);
					if (h.getName().startsWith("X-")) {
						order.append(h.getValue()).append(' ');
					}
				}
			} catch (EndOfFileException e) {
				r.endBrowseHeader(s);
			}
			say(order.toString().trim());
			q = new HttpClientRequest("GET");
			q.setPath("/echo/missing");
			q.send(s);
			r = new HttpClientResponse();
			say(new String(r.getContentAsContainer(s, "GOT", "RESULTS").get()) + "|" + r.getStatusCode());
			try {
				// Asking for a header the response lacks raises InvalidRequestException, as the
				// expected output shows.
				r.getHeader(s, "X-Nothing");
			} catch (CicsConditionException e) {
				say(e.getClass().getSimpleName());
			}
			q.setPath("/echo/badcs");
			q.send(s);
			r = new HttpClientResponse();
			// Conversion needs the response charset, and no-such-cs cannot be used, so getContent
			// raises InvalidRequestException.
			r.setClientConvert();
			try {
				r.getContent(s);
			} catch (InvalidRequestException e) {
				say("unusable charset");
			}
		}
	}

	@Test
	void sessionByUriMapSendsInChunksAndTruncates() {
		assertEquals("/echo/map ECHO\nPUT /echo/map?a=1 null null \u00f6ne t|true|first\nfirst second\nGET /echo/missing null null |404\nInvalidRequestException\nunusable charset",
				run("HTTP", "host.HttpClientTest$ByMap", Integer.toString(port)));
	}

	public static class Refused {
		public static void main(CommAreaHolder cah) throws Exception {
			try {
				new HttpSession("127.0.0.1", "HTTP", Integer.parseInt(new String(cah.value))).open();
			} catch (IOErrorException e) {
				say("refused");
			}
			try {
				// An unknown URI map name raises RecordNotFoundException.
				new HttpSession("NOMAP").open();
			} catch (CicsConditionException e) {
				say(e.getClass().getSimpleName());
			}
		}
	}

	@Test
	void refusedHostAndUnknownUriMap() throws Exception {
		int free;
		// Binding to port 0 and closing again yields a port nothing listens on, so opening a
		// session to it is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			free = s.getLocalPort();
		}
		Tasks.TaskState t = Tasks.terminalTask("HTTP");
		t.commarea = Integer.toString(free).getBytes();
		assertEquals("refused\nRecordNotFoundException", Region.run(t, "host.HttpClientTest$Refused").terminal.trim());
	}
}
