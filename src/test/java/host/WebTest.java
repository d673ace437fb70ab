/*
 * Runs small web programs behind the listener that Web.listen opens and checks what they see and
 * send. Each nested class is a program whose main reads the request through HttpRequest and
 * answers through HttpResponse. The listener picks the program by path prefix, so "/line/a"
 * reaches Line through "/line". Each test sends a real request over loopback and compares the
 * body, status or headers with what the program should produce. The shared server is opened once
 * before all tests and stopped after them.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cics.server.CertificateInfo;
import com.ibm.cics.server.CicsConditionException;
import com.ibm.cics.server.EndOfFileException;
import com.ibm.cics.server.HttpRequest;
import com.ibm.cics.server.HttpResponse;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.Task;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Requests sent to the region's listener run web programs. */
class WebTest {

	/**
	 * Shared by every test; set in listen and stopped in stop, so tests must not close it
	 * themselves.
	 */
	static HttpServer server;
	static final HttpClient CLIENT = HttpClient.newHttpClient();

	@BeforeAll
	static void listen() throws Exception {
		// Port 0 lets the system choose a free port, which tests read back from getAddress. Each
		// entry maps a path prefix to a URI map name, which getUrimap reports (LINEMAP), and a
		// program's binary class name, with $ for a nested class.
		server = Web.listen(0, Map.of("/line", new String[] { "LINEMAP", "host.WebTest$Line" },
				"/items", new String[] { "ITEMS", "host.WebTest$Items" },
				"/body", new String[] { "BODY", "host.WebTest$Body" },
				"/chunks", new String[] { "CHUNKS", "host.WebTest$Chunks" },
				"/words", new String[] { "WORDS", "host.WebTest$Words" },
				"/tcpip", new String[] { "TCPIP", "host.WebTest$Tcpip" }));
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Targets the shared server on 127.0.0.1. A null body sends none, and headers come as
	 * alternating name and value strings.
	 */
	static java.net.http.HttpResponse<String> send(String path, String method, String body, String... headers)
			throws Exception {
		java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest
				.newBuilder(URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path))
				.method(method, body == null ? java.net.http.HttpRequest.BodyPublishers.noBody()
						: java.net.http.HttpRequest.BodyPublishers.ofString(body));
		// Builder.headers rejects an empty argument list, so it is called only when headers were
		// given.
		if (headers.length > 0) {
			b.headers(headers);
		}
		return CLIENT.send(b.build(), BodyHandlers.ofString());
	}

	/**
	 * Answers with a single text/plain send, which the programs use as their last step.
	 */
	static void reply(String text) throws Exception {
		HttpResponse r = new HttpResponse();
		r.setMediaType("text/plain");
		r.sendFrom(text);
	}

	public static class Line {
		public static void main(String[] args) throws Exception {
			HttpRequest q = HttpRequest.getHttpRequestInstance();
			// The fields are joined by single spaces, so requestLineReachesTheProgram can check
			// them all with one string.
			reply(q.getHttpMethod() + " " + q.getHttpVersion() + " " + q.getPath() + " " + q.getQueryString() + " "
					+ q.getHost() + " " + q.getHostType() + " " + q.getScheme() + " " + q.getPortNumber() + " "
					+ q.getUrimap() + " " + q.getRequestType());
		}
	}

	@Test
	void requestLineReachesTheProgram() throws Exception {
		java.net.http.HttpResponse<String> r = send("/line/a?x=1", "GET", null);
		// The port is the listener's own, and the path keeps its "/a" beyond the mapped prefix
		// "/line".
		assertEquals("GET HTTP/1.1 /line/a x=1 127.0.0.1 300 HTTP " + server.getAddress().getPort() + " LINEMAP HTTPYES",
				r.body());
		assertEquals(200, r.statusCode());
	}

	public static class Items {
		public static void main(String[] args) throws Exception {
			HttpRequest q = HttpRequest.getHttpRequestInstance();
			// The form field arrives percent-encoded as "J%C3%B6" and reads back as "Jö". Its data
			// fetched with Cp037 and UTF-8 is decoded as Cp037, and the test expects "Jö" again.
			StringBuilder sb = new StringBuilder(q.getHeader("X-Test") + " " + q.getFormField("name") + " "
					+ q.getQueryParm("q") + " " + new String(q.getFormFieldData("name", "Cp037", "UTF-8"), "Cp037"));
			q.startBrowseFormField();
			try {
				// The loop can only end through EndOfFileException after the last field, so the
				// browse is closed in the catch. Names arrive in body order: "name other".
				while (true) {
					String name = q.getNextFormField().getName();
					sb.append(" ").append(name);
				}
			} catch (EndOfFileException e) {
				q.endBrowseFormField();
			}
			q.startBrowseQueryParm("r");
			sb.append(" ").append(q.getNextQueryParm().getValue());
			q.endBrowseQueryParm();
			q.startBrowseHeader();
			// Checks only that a first header exists, since its name depends on the client.
			sb.append(" ").append(q.getNextHeader() != null);
			q.endBrowseHeader();
			try {
				// A header the request lacks raises InvalidRequestException, whose simple name
				// ends the reply.
				q.getHeader("X-Missing");
			} catch (Exception e) {
				sb.append(" ").append(e.getClass().getSimpleName());
			}
			reply(sb.toString());
		}
	}

	@Test
	void headersFormFieldsAndQueryParmsAreReadAndBrowsed() throws Exception {
		// Traced: "yes" header, "Jö" field, "1" from q, "Jö" from the data, "name other" browsed,
		// "2" from r, "true" header, then the exception name.
		assertEquals("yes J\u00f6 1 J\u00f6 name other 2 true InvalidRequestException",
				send("/items?q=1&r=2", "POST", "name=J%C3%B6&other=x", "X-Test", "yes", "Content-Type",
						"application/x-www-form-urlencoded").body());
	}

	public static class Body {
		public static void main(String[] args) throws Exception {
			HttpRequest q = HttpRequest.getHttpRequestInstance();
			// With a limit of 5 and no truncation, the first read takes "hello" and leaves "
			// world" pending, so isBodyPartial is true. Raising the limit lets the second read
			// take the rest.
			q.setMaxLength(5);
			q.setNoTruncate();
			String first = new String(q.getContent());
			boolean partial = q.isBodyPartial();
			q.setMaxLength(100);
			String rest = new String(q.getContent());
			// The container still receives the whole "hello world" after both reads. The media
			// type loses its charset parameter, which getBodyCharset returns as "utf-8".
			reply(first + "|" + partial + "|" + rest + "|" + q.isBodyComplete() + "|" + q.getMediaType() + "|"
					+ q.getBodyCharset() + "|" + new String(q.getContentAsContainer("BODY", "WEBCHAN").get()));
		}
	}

	@Test
	void bodyIsReceivedInPartsAndIntoAContainer() throws Exception {
		assertEquals("hello|true| world|true|text/plain|utf-8|hello world",
				send("/body", "POST", "hello world", "Content-Type", "text/plain; charset=utf-8").body());
	}

	public static class Chunks {
		public static void main(String[] args) throws Exception {
			HttpResponse r = new HttpResponse();
			// An unknown character set makes the first sendChunk fail. The header written after
			// the failure still reaches the client, as the test checks.
			r.setCharacterset("no-such-cs");
			try {
				r.sendChunk("refused");
			} catch (InvalidRequestException e) {
				r.writeHeader("X-Made", "here");
			}
			r.setStatus((short) 201, "Made It");
			r.setMediaType("text/plain");
			// The chunks are Cp037 bytes, marked with host code page 037. The test reads the body
			// as ISO-8859-1 and expects "café naïve", so each chunk is converted from the host
			// page to the set.
			r.setCharacterset("ISO-8859-1");
			r.setHostCodePage("037");
			r.sendChunk("caf\u00e9 ".getBytes("Cp037"));
			r.sendChunk("na\u00efve".getBytes("Cp037"));
			// Ends the chunked stream. The test sees Transfer-Encoding chunked because the body
			// was sent in chunks.
			r.sendLastChunk();
		}
	}

	public static class Words {
		public static void main(String[] args) throws Exception {
			HttpResponse r = new HttpResponse();
			// No media type or character set is set. The test expects "déjà vu" when the client
			// decodes it with BodyHandlers.ofString.
			r.sendChunk("d\u00e9j\u00e0 ");
			r.sendChunk("vu");
			r.sendLastChunk();
		}
	}

	@Test
	void responseIsSentInChunksWithItsStatusTextHeadersAndCharacterSetOnlyOneItCanWrite() throws Exception {
		assertEquals("d\u00e9j\u00e0 vu", send("/words", "GET", null).body());
		// HttpURLConnection is used here because java.net.http gives no access to the reason
		// phrase "Made It".
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/chunks")
				.openConnection();
		assertEquals("201 Made It", c.getResponseCode() + " " + c.getResponseMessage());
		assertEquals("caf\u00e9 na\u00efve", new String(c.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1));
		assertEquals("here", c.getHeaderField("X-Made"));
		assertEquals("chunked", c.getHeaderField("Transfer-Encoding"));
	}

	public static class Tcpip {
		public static void main(String[] args) throws Exception {
			HttpRequest q = HttpRequest.getHttpRequestInstance();
			String cert;
			try {
				// Over plain HTTP no client certificate exists, so the owner query raises
				// InvalidRequestException.
				q.getCertificateInfo(CertificateInfo.OWNER);
				cert = "certificate";
			} catch (InvalidRequestException e) {
				cert = "no certificate";
			}
			// A client host address of length 4 is an IPv4 address. The test pins the family, SSL
			// flag and service name: "4 300 false HTTP".
			reply(q.getClientAddress() + " " + q.getServerAddress() + " " + q.getClientHostAddress().length + " "
					+ q.getClientIpFamily() + " " + q.isSSL() + " " + q.getTcpipService() + " " + cert);
		}
	}

	@Test
	void connectionDataComesFromTheSocket() throws Exception {
		assertEquals("127.0.0.1 127.0.0.1 4 300 false HTTP no certificate", send("/tcpip", "GET", null).body());
	}

	public static class Certified {
		public static void main(String[] args) throws Exception {
			HttpRequest q = HttpRequest.getHttpRequestInstance();
			// The key pair is self-signed, so owner and issuer carry the same name: Tester, Unit,
			// GB, Org, Town, Shire.
			CertificateInfo owner = q.getCertificateInfo(CertificateInfo.OWNER);
			CertificateInfo issuer = q.getCertificateInfo(CertificateInfo.ISSUER);
			reply(q.getScheme() + " " + q.isSSL() + " " + q.isClientAuth() + " " + owner.getCommonName() + " "
					+ owner.getOrgUnit() + " " + owner.getCountry() + " " + issuer.getOrganization() + " "
					+ issuer.getLocality() + " " + issuer.getState() + " " + (owner.getCertificate().length > 0));
		}
	}

	@Test
	void httpsListenerHandsOnTheClientCertificate(@TempDir Path dir) throws Exception {
		String ks = dir.resolve("keys.p12").toString();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
				"me", "-keyalg", "RSA", "-dname", "CN=Tester, OU=Unit, O=Org, L=Town, ST=Shire, C=GB", "-ext",
				"san=ip:127.0.0.1", "-keystore", ks, "-storetype", "PKCS12", "-storepass", "secret", "-validity", "2")
				.inheritIO().start();
		assertEquals(0, keytool.waitFor());
		// Web.listen reads these properties when it opens the listener, which then answers with
		// scheme HTTPS.
		System.setProperty("host.keystore", ks);
		System.setProperty("host.keystore.password", "secret");
		HttpServer https = Web.listen(0, Map.of("/", new String[] { "SECURE", "host.WebTest$Certified" }));
		// Cleared once listen returns; only the path is removed, and the password property stays
		// set.
		System.clearProperty("host.keystore");
		try {
			// One keystore serves both sides: its key is the client certificate, which makes
			// isClientAuth true, and its certificate is what the client trusts for the server.
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(ks)) {
				keys.load(in, "secret".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "secret".toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keys);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			String body = HttpClient.newBuilder().sslContext(ssl).build().send(java.net.http.HttpRequest
					.newBuilder(URI.create("https://127.0.0.1:" + https.getAddress().getPort() + "/")).build(),
					BodyHandlers.ofString()).body();
			assertEquals("HTTPS true true Tester Unit GB Org Town Shire true", body);
		} finally {
			// Stopped in finally, so the second listener is released even when an assertion fails.
			https.stop(0);
		}
	}

	public static class NotWeb {
		public static void main(String[] args) {
			try {
				// This task was started from a terminal rather than a web request, so asking for
				// the request raises InvalidRequestException. Its name is printed to the terminal.
				HttpRequest.getHttpRequestInstance().getHttpMethod();
			} catch (CicsConditionException e) {
				Task.getTask().out.println(e.getClass().getSimpleName());
			}
		}
	}

	@Test
	void aTaskWithoutARequestMayNotAskForIt() {
		// The name printed by NotWeb is trimmed to drop the line end that println adds.
		assertEquals("InvalidRequestException", Region.run(Tasks.terminalTask("TRN1"), "host.WebTest$NotWeb").terminal.trim());
	}

	@Test
	void unmappedPathIsNotFoundAndAnAbendIsAServerError() throws Exception {
		// No prefix matches "/nothing", so no program runs and the status is 404.
		assertEquals(404, send("/nothing", "GET", null).statusCode());
		// A bare GET gives Items no X-Test header, so its first getHeader raises an uncaught
		// condition. That abend becomes a 500 whose body reports it.
		java.net.http.HttpResponse<String> r = send("/items", "GET", null);
		assertEquals(500, r.statusCode());
		assertEquals("abend RESP=16", r.body());
	}
}
