/*
 * Programs run in the region build documents from text, bookmarks, binary data and templates, read
 * them back in chosen encodings, copy them and send them over HTTP. Each test compares what the
 * program says with an expected transcript. Templates come from a temporary directory whose path
 * is put in the host.templates property before any test runs. The last test serves one program's
 * document through Web.listen and points another program at a local echo server to check the bytes
 * on the wire.
 */
package host;

import static host.Programs.run;
import static host.Programs.say;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cics.server.CommAreaHolder;
import com.ibm.cics.server.Document;
import com.ibm.cics.server.DocumentLocation;
import com.ibm.cics.server.DuplicateRecordException;
import com.ibm.cics.server.HttpClientRequest;
import com.ibm.cics.server.HttpClientResponse;
import com.ibm.cics.server.HttpResponse;
import com.ibm.cics.server.HttpSession;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.RecordNotFoundException;
import com.ibm.cics.server.SymbolErrorException;
import com.ibm.cics.server.SymbolList;
import com.ibm.cics.server.TemplateErrorException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Documents built, resolved and sent by programs in the region. */
class DocumentsTest {

	@TempDir
	static Path templates;

	@BeforeAll
	static void templates() throws Exception {
		// Symbols are written as &name; and are replaced when the document is retrieved.
		Files.writeString(templates.resolve("greeting"), "Hello &name;, you are &age; years old.");
		System.setProperty("host.templates", templates.toString());
	}

	public static class Build {
		public static void main(String[] args) throws Exception {
			Document d = new Document();
			d.createText("<p>");
			d.appendBookmark("MIDDLE");
			d.appendText("</p>");
			d.appendBookmark("END");
			// Inserted text goes right after the bookmark, so the second insert lands before the
			// first: "<p>secondfirst </p>".
			d.insertText("first ", new DocumentLocation("MIDDLE"));
			d.insertText("second", new DocumentLocation("MIDDLE"));
			say(new String(d.retrieve()));
			// With an end bookmark, everything from MIDDLE up to END is replaced. This leaves
			// "<p>only", seven characters, which is the size printed.
			d.insertText("only", new DocumentLocation("MIDDLE", "END"));
			say(new String(d.retrieve()) + " " + d.getDocSize());
			try {
				d.appendBookmark("END");
			} catch (DuplicateRecordException e) {
				say("duplicate");
			}
			try {
				d.insertText("x", new DocumentLocation("NOWHERE"));
			} catch (RecordNotFoundException e) {
				say("no bookmark");
			}
			// FIRS puts text at the start and LAST at the end, as the expected "[<p>only]" shows.
			d.insertText("[", new DocumentLocation("FIRS"));
			d.insertText("]", new DocumentLocation("LAST"));
			say(new String(d.retrieve()));
		}
	}

	@Test
	void textIsInsertedAtAndReplacedUpToBookmarks() {
		assertEquals("<p>secondfirst </p>\n<p>only 7\nduplicate\nno bookmark\n[<p>only]",
				run("DOCS", "host.DocumentsTest$Build", ""));
	}

	public static class Encodings {
		public static void main(String[] args) throws Exception {
			Document d = new Document();
			d.createText("caf\u00e9");
			// The expected bytes show this line converted with the rest of the text to the
			// retrieve encoding and ending in CR LF; appendCRLF then adds a second CR LF.
			d.appendLine(" first line", "037");
			d.appendCRLF();
			// Binary bytes are not converted and come back exactly as given.
			d.appendBinary(new byte[] { 'B', 0, (byte) 0xFF, (byte) 0xC3, 'Z' });
			say(Arrays.toString(d.retrieve("ISO-8859-1")));
			// Both an unknown charset name and a known one the document cannot use for retrieve
			// raise InvalidRequestException.
			for (String unusable : new String[] { "X-UNKNOWN", "ISO-2022-CN" }) {
				try {
					d.retrieve(unusable);
				} catch (InvalidRequestException e) {
					say("unusable " + unusable);
				}
			}
			Document s = new Document();
			// Bytes taken as retrieved document content still have their &who; symbol resolved
			// once addSymbol sets it.
			s.createFromDocRetrieve("Hi &who;!".getBytes());
			s.addSymbol("who", "Bo");
			say(new String(s.retrieve("UTF-16"), "UTF-16"));
		}
	}

	@Test
	void linesEndInCrLfAndOnlyTextIsConvertedAsOneText() {
		assertEquals(Arrays.toString(new byte[] { 'c', 'a', 'f', (byte) 0xE9, ' ', 'f', 'i', 'r', 's', 't', ' ', 'l', 'i', 'n',
				'e', '\r', '\n', '\r', '\n', 'B', 0, (byte) 0xFF, (byte) 0xC3, 'Z' }) + "\nunusable X-UNKNOWN\nunusable ISO-2022-CN\nHi Bo!",
				run("DOCS", "host.DocumentsTest$Encodings", ""));
	}

	public static class FromTemplate {
		public static void main(String[] args) throws Exception {
			Document d = new Document();
			d.createTemplate("greeting");
			d.addSymbol("name", "Ann");
			// The list is percent-decoded, so "4%32" becomes 42 in the text; the unused symbol is
			// ignored.
			d.setSymbolList(new SymbolList("age=4%32&unused=1"));
			say(new String(d.retrieve()));
			// With this flag set, the value is kept as written, so %40 appears literally.
			d.setSymbolList(new SymbolList("age=%40", '&', true));
			say(new String(d.retrieve()));
			// One entry without '=' and one ending in an incomplete percent escape are both
			// rejected.
			for (String list : new String[] { "age", "a=100%" }) {
				try {
					d.setSymbolList(new SymbolList(list));
				} catch (SymbolErrorException e) {
					say("bad list");
				}
			}
			try {
				d.addSymbol("no good", "x");
			} catch (SymbolErrorException e) {
				say("bad name");
			}
			try {
				d.appendTemplate("missing");
			} catch (TemplateErrorException e) {
				say("no template");
			}
		}
	}

	@Test
	void templateSymbolsAreResolvedOnRetrieve() {
		assertEquals("Hello Ann, you are 42 years old.\nHello Ann, you are %40 years old.\nbad list\nbad list\nbad name\nno template",
				run("DOCS", "host.DocumentsTest$FromTemplate", ""));
	}

	public static class Rebuild {
		public static void main(String[] args) throws Exception {
			Document d = new Document();
			d.createText("top ");
			d.appendBookmark("HERE");
			d.appendText("bottom");
			Document copy = new Document();
			// Retrieving and then re-creating the document keeps the HERE bookmark, which is why
			// the insert that follows still finds it.
			copy.createFromDocRetrieve(d.retrieve("UTF-8"));
			copy.insertText("middle ", new DocumentLocation("HERE"));
			Document whole = new Document();
			whole.createFromDoc(copy);
			say(new String(whole.retrieve()));
			Document hi = new Document();
			hi.createFromTemplate("Hi &who;!");
			hi.addSymbol("who", "b");
			Document hiCopy = new Document();
			// Copying a document carries its symbol values too, giving "Hi b!".
			hiCopy.createFromDoc(hi);
			say(new String(hiCopy.retrieve()));
			d.delete();
			try {
				d.retrieve();
			} catch (RecordNotFoundException e) {
				say("deleted");
			}
		}
	}

	@Test
	void retrievedDocumentWithBookmarksRebuildsTheSame() {
		assertEquals("top middle bottom\nHi b!\ndeleted", run("DOCS", "host.DocumentsTest$Rebuild", ""));
	}

	public static class Page {
		public static void main(String[] args) throws Exception {
			Document d = new Document();
			d.createText("a document pag\u00e9");
			d.appendBinary(new byte[] { (byte) 0xE9, (byte) 0x80, 0x41 });
			HttpResponse r = new HttpResponse();
			r.setMediaType("text/plain");
			// Asks for the document to be deleted once it is sent. The retrieve below must then
			// fail; otherwise the program throws, so the test sees an error.
			r.setDocDelete();
			r.sendDocument(d, (short) 200, "OK", "ISO-8859-1");
			try {
				d.retrieve();
			} catch (RecordNotFoundException e) {
				return;
			}
			throw new IllegalStateException("document kept");
		}
	}

	public static class Post {
		public static void main(CommAreaHolder cah) throws Exception {
			// The commarea carries the echo server's port as text.
			HttpSession s = new HttpSession("127.0.0.1", "HTTP", Integer.parseInt(new String(cah.value)));
			s.open();
			Document d = new Document();
			d.createText("posted document ");
			d.appendBinary(new byte[] { (byte) 0xE9, (byte) 0x80, 0x41 });
			HttpClientRequest q = new HttpClientRequest("POST", "text/plain");
			// The text is converted to ISO-8859-1 on send. The echo server reads the body as
			// ISO-8859-1, and the binary bytes arrive unchanged.
			q.setClientConvert();
			q.setCharacterset("ISO-8859-1");
			q.sendDocument(s, d);
			new HttpClientResponse().getContent(s);
		}
	}

	@Test
	void documentsAreSentAsWebResponseAndOutboundRequest() throws Exception {
		HttpServer web = Web.listen(0, Map.of("/page", new String[] { "PAGE", "host.DocumentsTest$Page" }));
		StringBuilder got = new StringBuilder();
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			got.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			// A length of -1 tells the JDK server there is no response body.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		echo.start();
		try {
			assertEquals("a document pag\u00e9\u00e9\u0080A", HttpClient.newHttpClient().send(HttpRequest.newBuilder(
					URI.create("http://127.0.0.1:" + web.getAddress().getPort() + "/page")).build(),
					BodyHandlers.ofString()).body());
			run("DOCS", "host.DocumentsTest$Post", Integer.toString(echo.getAddress().getPort()));
			assertEquals("posted document \u00e9\u0080A", got.toString());
		} finally {
			web.stop(0);
			echo.stop(0);
		}
	}
}
