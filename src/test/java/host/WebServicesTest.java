/*
 * Tests Service.invoke, SoapFault, WSAContext and Transform as programs in the region use them,
 * against a loopback HttpServer standing in for the remote service. The server stores each request
 * body in last and picks its reply by path: /missing returns 404, /fault a SOAP fault, /slow the
 * normal reply after a 1.5 s wait, /addr a reply with a WS-Addressing header, and anything else an
 * echo of the SOAPAction header, the wsa:Action and the ask element's text. listen also points
 * URIMAP SOAP at the server and sets host.timeout to 500. Programs receive the server's base URL
 * in their commarea.
 */
package host;

import static host.Programs.run;
import static host.Programs.say;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cics.server.Channel;
import com.ibm.cics.server.CommAreaHolder;
import com.ibm.cics.server.ContainerErrorException;
import com.ibm.cics.server.InvalidRequestException;
import com.ibm.cics.server.RecordNotFoundException;
import com.ibm.cics.server.Service;
import com.ibm.cics.server.SoapFault;
import com.ibm.cics.server.Task;
import com.ibm.cics.server.TimedOutException;
import com.ibm.cics.server.Transform;
import com.ibm.cics.server.TransformInput;
import com.ibm.cics.server.TransformOutput;
import com.ibm.cics.server.URIMap;
import com.ibm.cics.server.WSAContext;
import com.ibm.cics.server.WSAEpr;
import com.ibm.cics.server.XmlTransform;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Web services calls from programs run in the region. */
class WebServicesTest {

	static final String WSA = "http://www.w3.org/2005/08/addressing";

	static HttpServer server;
	/**
	 * Handler threads write this and the test thread reads it after invoke returns, so it is
	 * volatile.
	 */
	static volatile String last;

	@BeforeAll
	static void listen() throws Exception {
		// Port 0 makes the server pick a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			last = request;
			if (ex.getRequestURI().getPath().equals("/missing")) {
				// A length of -1 sends the 404 headers with no body.
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			// (?s) lets the dots match across line breaks. If there is no wsa:Action, the pattern
			// does not match and the whole request is left in place.
			String action = request.replaceAll("(?s).*<wsa:Action>(.*)</wsa:Action>.*", "$1");
			String body = ex.getRequestURI().getPath().equals("/fault") ? "<soapenv:Fault><faultcode>soapenv:Server</faultcode></soapenv:Fault>"
					: "<r:reply xmlns:r=\"urn:r\">" + ex.getRequestHeaders().getFirst("SOAPAction") + " " + action + " "
							+ request.replaceAll("(?s).*<q:ask xmlns:q=\"urn:q\">(.*)</q:ask>.*", "$1") + "</r:reply>";
			// 1.5 s is three times the 500 ms host.timeout, so the caller gives up first. If
			// interrupted, the handler returns without replying.
			if (ex.getRequestURI().getPath().equals("/slow")) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					return;
				}
			}
			String header = ex.getRequestURI().getPath().equals("/addr") ? "<soapenv:Header xmlns:a=\"" + WSA + "\">"
					+ "<a:Action>urn:replied</a:Action><a:MessageID>urn:id:r</a:MessageID><a:RelatesTo>urn:id:q</a:RelatesTo>"
					+ "</soapenv:Header>" : "";
			byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">" + header
					+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		// Each exchange gets a pooled thread, so the sleep on /slow does not delay requests that
		// come after it.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("host.urimap.SOAP", "http://127.0.0.1:" + server.getAddress().getPort() + "/soap");
		System.setProperty("host.timeout", "500");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	public static class Invoke {
		public static void main(CommAreaHolder cah) throws Exception {
			String base = new String(cah.value);
			Channel ch = Task.getTask().createChannel("WS");
			ch.createContainer("WS-REQUEST").put("<q:ask xmlns:q=\"urn:q\">hi</q:ask>".getBytes(), "UTF-8");
			WSAContext wsa = new WSAContext();
			wsa.setChannel("WS");
			wsa.setAction("urn:act");
			Service s = new Service();
			s.setName("ECHO");
			// The operation name comes back as the quoted SOAPAction, so the reply reads "getIt"
			// urn:act hi.
			s.invoke(ch, "getIt", base + "/soap");
			say(new String(ch.getContainer("WS-RESPONSE").get()));
			s.invoke(ch, "byMap", new URIMap("SOAP"));
			say(new String(ch.getContainer("WS-RESPONSE").get()).contains("\"byMap\""));
			// A SOAP fault and a 404 both give InvalidRequestException, /slow gives
			// TimedOutException, and an undefined URIMAP gives RecordNotFoundException. The
			// printed names follow this loop's order.
			for (String failing : new String[] { "/fault", "/missing", "/slow", "NOMAP" }) {
				try {
					if (failing.equals("NOMAP")) {
						s.invoke(ch, "x", new URIMap(failing));
					} else {
						s.invoke(ch, "x", base + failing);
					}
				} catch (InvalidRequestException | TimedOutException | RecordNotFoundException e) {
					say(e.getClass().getSimpleName());
				}
			}
			try {
				// A new channel has no WS-REQUEST container, and invoke rejects that as an invalid
				// request.
				s.invoke(Task.getTask().createChannel("NOREQ"), "x", base + "/soap");
			} catch (InvalidRequestException e) {
				say("no request");
			}
		}
	}

	@Test
	void invokePostsTheRequestContainerAndFillsTheReply() {
		assertEquals("<r:reply xmlns:r=\"urn:r\">\"getIt\" urn:act hi</r:reply>\ntrue\n"
				+ "InvalidRequestException\nInvalidRequestException\nTimedOutException\nRecordNotFoundException\nno request",
				run("SOAP", "host.WebServicesTest$Invoke", "http://127.0.0.1:" + server.getAddress().getPort()));
	}

	public static class Faulty {
		public static void main(String[] args) throws Exception {
			// The fault is left in place when the task ends, so Web sends it as the response.
			SoapFault.create(SoapFault.SERVER, "broken", "en", "<why>because</why>");
			SoapFault.addFaultstring("kaputt", "de");
			SoapFault.addSubcode("sub:one");
		}
	}

	public static class NoFault {
		public static void main(String[] args) throws Exception {
			try {
				// Deleting when no fault exists raises RecordNotFoundException. The create and
				// delete that follow show that a fault which does exist is removed.
				SoapFault.delete();
			} catch (RecordNotFoundException e) {
				say("no fault");
			}
			SoapFault.create(SoapFault.CLIENT, "gone");
			SoapFault.delete();
		}
	}

	@Test
	void faultLeftByAWebTaskIsItsResponse() throws Exception {
		// /ws runs transaction WS with Faulty. The reply must be HTTP 500 carrying the faultcode,
		// both faultstrings with their xml:lang, the subcode and the detail, in that order.
		HttpServer web = Web.listen(0, Map.of("/ws", new String[] { "WS", "host.WebServicesTest$Faulty" }));
		try {
			HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
					URI.create("http://127.0.0.1:" + web.getAddress().getPort() + "/ws")).build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals(500, r.statusCode());
			assertTrue(r.body().contains("<faultcode>soapenv:Server</faultcode><faultstring xml:lang=\"en\">broken</faultstring>"
					+ "<faultstring xml:lang=\"de\">kaputt</faultstring><subcode>sub:one</subcode>"
					+ "<detail><why>because</why></detail>"), r.body());
		} finally {
			web.stop(0);
		}
		assertEquals("no fault", run("SOAP", "host.WebServicesTest$NoFault", ""));
	}

	public static class Addressing {
		public static void main(String[] args) throws Exception {
			Task.getTask().createChannel("ADDR");
			WSAContext c = new WSAContext();
			c.setChannel("ADDR");
			c.setMessageId("urn:id:1");
			c.setRelatesTo("urn:id:0");
			// Two RelatesTo entries, one set with no type. The untyped one reads back with the
			// WS-Addressing reply type.
			c.setRelatesTo("urn:id:x", "urn:type");
			c.setEprAddress(WSAContext.REPLYTOEPR, "http://reply?a=1&b=2");
			c.setEpr(WSAContext.TOEPR, new WSAEpr().create("http://to", "<p>1</p>", "<m>2</m>"));
			int ctx = WSAContext.REQCONTEXT;
			say(c.getMessageId(ctx) + " " + c.getRelatesTo(ctx) + " " + c.getEprAddress(ctx, WSAContext.REPLYTOEPR)
					+ " " + c.getEprAddress(ctx, WSAContext.FROMEPR));
			say(c.getEprAddress(ctx, WSAContext.TOEPR) + " " + c.getEprRefParms(ctx, WSAContext.TOEPR) + " "
					+ c.getEprMetadata(ctx, WSAContext.TOEPR));
			// A raw EndpointReference with only an Address replaces the To EPR, so its reference
			// parameters and metadata read back as null.
			c.setEpr(WSAContext.TOEPR, "<EndpointReference xmlns=\"" + WSA + "\"><Address>http://other</Address></EndpointReference>");
			say(c.getEprAddress(ctx, WSAContext.TOEPR) + " " + c.getEprRefParms(ctx, WSAContext.TOEPR) + " "
					+ c.getEprMetadata(ctx, WSAContext.TOEPR));
			c.delete();
			try {
				// After delete, reading the context raises RecordNotFoundException.
				c.getAction(ctx);
			} catch (RecordNotFoundException e) {
				say("deleted");
			}
		}
	}

	@Test
	void addressingPartsReadBack() {
		assertEquals("urn:id:1 {urn:id:x=urn:type, urn:id:0=http://www.w3.org/2005/08/addressing/reply} http://reply?a=1&b=2 "
				+ "http://www.w3.org/2005/08/addressing/anonymous\nhttp://to <p>1</p> <m>2</m>\nhttp://other null null\ndeleted",
				run("SOAP", "host.WebServicesTest$Addressing", ""));
	}

	public static class Addressed {
		public static void main(CommAreaHolder cah) throws Exception {
			Channel ch = Task.getTask().createChannel("WSA");
			ch.createContainer("WS-REQUEST").put("<q:ask xmlns:q=\"urn:q\">hi</q:ask>".getBytes(), "UTF-8");
			WSAContext c = new WSAContext();
			c.setChannel("WSA");
			c.setMessageId("urn:id:q");
			// Both URLs contain &, which must go out escaped. The reference parameter is sent
			// alongside wsa:To.
			c.setEpr(WSAContext.TOEPR, new WSAEpr().create("http://to?a=1&b=2", "<k:key xmlns:k=\"urn:k\">7</k:key>", null));
			c.setEprAddress(WSAContext.REPLYTOEPR, "http://reply?x=1&y=2");
			Service s = new Service();
			s.setName("ECHO");
			s.invoke(ch, "addressed", new String(cah.value) + "/addr");
			int ctx = WSAContext.RESPCONTEXT;
			// The response context holds the Action, MessageID and RelatesTo from the /addr reply
			// header.
			say(c.getAction(ctx) + " " + c.getMessageId(ctx) + " " + c.getRelatesTo(ctx));
			// The /soap reply has no addressing header, so after this call getAction on the
			// response context fails.
			s.invoke(ch, "plain", new String(cah.value) + "/soap");
			try {
				c.getAction(ctx);
			} catch (RecordNotFoundException e) {
				say("no response context");
			}
		}
	}

	@Test
	void invokeSendsEscapedAddressesAndToReferenceParametersAndKeepsTheResponseContext() throws Exception {
		assertEquals("urn:replied urn:id:r {urn:id:q=" + WSA + "/reply}\nno response context",
				run("SOAP", "host.WebServicesTest$Addressed", "http://127.0.0.1:" + server.getAddress().getPort()));
		assertTrue(last.contains("<wsa:To>http://to?a=1&amp;b=2</wsa:To><k:key xmlns:k=\"urn:k\">7</k:key>"), last);
		assertTrue(last.contains("<wsa:ReplyTo><wsa:Address>http://reply?x=1&amp;y=2</wsa:Address></wsa:ReplyTo>"), last);
		// parse throws on malformed XML, so the test fails if any & in the request was left
		// unescaped.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(last.getBytes(StandardCharsets.UTF_8)));
	}

	public static class RoundTrip {
		public static void main(String[] args) throws Exception {
			Channel ch = Task.getTask().createChannel("XML");
			ch.createContainer("DATA").put("a < b".getBytes(), "UTF-8");
			TransformInput in = new TransformInput();
			in.setChannel(ch);
			in.setDataContainer(ch.getContainer("DATA"));
			in.setXmlContainer(ch.createContainer("XML"));
			in.setXmltransform(new XmlTransform("XFORM"));
			in.setElementName("note");
			in.setElementNamespace("urn:n");
			// "a < b" becomes a note element in namespace urn:n, with < written as &lt;.
			Transform.dataToXML(in);
			say(new String(ch.getContainer("XML").get()));
			ch.deleteContainer("DATA");
			in.setDataContainer(ch.createContainer("BACK"));
			// With DATA deleted and BACK set as the data container, the reverse transform writes
			// into BACK and reports the element name and namespace it read.
			TransformOutput out = Transform.xmlToData(in);
			say(new String(ch.getContainer("BACK").get()) + " " + out.getElementName() + " " + out.getElementNamespace());
			// The XML container now holds unparseable text, which xmlToData reports as
			// InvalidRequestException. An empty container as the XML source gives
			// ContainerErrorException instead.
			ch.getContainer("XML").put("<broken".getBytes(), "UTF-8");
			try {
				Transform.xmlToData(in);
			} catch (InvalidRequestException e) {
				say("bad xml");
			}
			in.setXmlContainer(ch.createContainer("EMPTY"));
			try {
				Transform.xmlToData(in);
			} catch (ContainerErrorException e) {
				say("no container");
			}
		}
	}

	@Test
	void dataAndXmlRoundTrip() {
		assertEquals("<note xmlns=\"urn:n\">a &lt; b</note>\na < b note urn:n\nbad xml\nno container",
				run("SOAP", "host.WebServicesTest$RoundTrip", ""));
	}
}
