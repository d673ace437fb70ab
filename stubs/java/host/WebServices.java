/*
 * Imitates the region's web services calls for the current task, keeping all state in the task
 * object: BUILD fills a channel's request addressing context under the parts key "wsa" plus
 * channel name plus context type. INVOKE reads that context into the SOAP header, then stores the
 * reply's addressing header as the response context that the GET calls read. The fault calls share
 * the task's single fault field, which envelope renders.
 */
package host;

import com.ibm.cics.server.SoapFault;
import com.ibm.cics.server.TransformOutput;
import com.ibm.cics.server.WSAContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the region's web services support; not a SOAP engine. INVOKE posts
 * the content of the channel's container WS-REQUEST, wrapped in a SOAP 1.1 envelope
 * with the channel's WS-Addressing request context as its header, and puts the body
 * of the reply in the container WS-RESPONSE. It keeps the task's SOAP fault, the
 * addressing contexts of the task's channels, and does the XML transforms with no
 * binding: an element holds the data container's text.
 */
public final class WebServices {

	private WebServices() {
	}

	static final String REQUEST = "WS-REQUEST";
	static final String RESPONSE = "WS-RESPONSE";
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String WSA = "http://www.w3.org/2005/08/addressing";
	private static final String[] EPRS = { "From", "To", "ReplyTo", "FaultTo" };

	/** The task's SOAP fault. */
	static final class Fault {
		String code;
		final List<String[]> strings = new ArrayList<>();
		final List<String> subcodes = new ArrayList<>();
		String actor;
		String role;
		String detail;
	}

	/** A WS-Addressing context: action, message id, relates-to [uri, type] and EPR parts [address, refparms, metadata]. */
	static final class Context {
		String action;
		String messageId;
		final List<String[]> relates = new ArrayList<>();
		final Map<Integer, String[]> eprs = new HashMap<>();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	// WebService

	public static void INVOKE(Object self, String webServiceName, String channelName, String operationName, String uri,
			String urimapString, String scope) throws Exception {
		// The webServiceName and scope arguments are ignored, so no installed web service
		// definition or binding shapes the message. In CICS, the named WEBSERVICE resource and its
		// binding drive the conversion between the application data and SOAP. Here the operation
		// name only becomes the SOAPAction header.
		Tasks.TaskState t = Tasks.need();
		URI target = uri != null ? URI.create(uri) : urimapString != null ? HttpClient.urimap(urimapString) : null;
		if (target == null) {
			throw Region.condition("InvalidRequest", "No URI or URI map to invoke", 4);
		}
		String body;
		try {
			body = Channels.container(t, REQUEST, channelName).text();
		} catch (Exception e) {
			throw Region.condition("InvalidRequest", "The channel has no container " + REQUEST, 4);
		}
		Context c = (Context) t.parts.get("wsa" + channelName.trim() + WSAContext.REQCONTEXT);
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP + "\" xmlns:wsa=\"" + WSA + "\"><soapenv:Header>"
				+ (c == null ? "" : header(c)) + "</soapenv:Header><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
		byte[] reply;
		try {
			HttpURLConnection conn = (HttpURLConnection) target.toURL().openConnection();
			int timeout = Integer.parseInt(Region.setting("timeout", "10000"));
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + operationName + "\"");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(envelope.getBytes(StandardCharsets.UTF_8));
			}
			java.io.InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			reply = in == null ? new byte[0] : in.readAllBytes();
		} catch (SocketTimeoutException e) {
			throw Region.condition("TimedOut", "No answer from " + target, 0);
		} catch (IOException e) {
			throw Region.condition("InvalidRequest", e.toString(), 5);
		}
		org.w3c.dom.Document replied = parse(reply);
		Element bodyElement = child(replied, SOAP, "Body");
		Element fault = bodyElement == null ? null : child(bodyElement, SOAP, "Fault");
		if (bodyElement == null || fault != null) {
			throw Region.condition("InvalidRequest", fault == null ? "No SOAP body in the reply" : "SOAP fault: " + fault.getTextContent(), 6);
		}
		StringBuilder content = new StringBuilder();
		for (Node n = bodyElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			content.append(serialize(n));
		}
		Channels.put(t, RESPONSE, channelName, content.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		respond(t, channelName, child(replied, SOAP, "Header"));
	}

	/** Keeps the WS-Addressing header of a reply as the channel's response context; a reply without one leaves none. */
	private static void respond(Tasks.TaskState t, String channel, Element header) throws Exception {
		Context c = new Context();
		boolean any = false;
		for (Node n = header == null ? null : header.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && WSA.equals(n.getNamespaceURI())) {
				any = true;
				String name = n.getLocalName();
				String value = n.getTextContent().trim();
				int epr = Arrays.asList(EPRS).indexOf(name);
				if (name.equals("Action")) {
					c.action = value;
				} else if (name.equals("MessageID")) {
					c.messageId = value;
				} else if (name.equals("RelatesTo")) {
					String type = ((Element) n).getAttribute("RelationshipType");
					c.relates.add(new String[] { value, type.isEmpty() ? WSA + "/reply" : type });
				} else if (epr >= 0) {
					c.eprs.put(WSAContext.FROMEPR + epr, name.equals("To") ? new String[] { value, null, null } : parts(serialize(n), new String[3]));
				}
			}
		}
		if (any) {
			t.parts.put("wsa" + channel.trim() + WSAContext.RESPCONTEXT, c);
		} else {
			t.parts.remove("wsa" + channel.trim() + WSAContext.RESPCONTEXT);
		}
	}

	private static String header(Context c) {
		StringBuilder h = new StringBuilder();
		if (c.action != null) {
			h.append("<wsa:Action>").append(escape(c.action)).append("</wsa:Action>");
		}
		if (c.messageId != null) {
			h.append("<wsa:MessageID>").append(escape(c.messageId)).append("</wsa:MessageID>");
		}
		for (String[] r : c.relates) {
			h.append("<wsa:RelatesTo RelationshipType=\"").append(escape(r[1])).append("\">").append(escape(r[0]))
					.append("</wsa:RelatesTo>");
		}
		for (Map.Entry<Integer, String[]> e : c.eprs.entrySet()) {
			String name = EPRS[e.getKey() - WSAContext.FROMEPR];
			String[] p = e.getValue();
			h.append(name.equals("To") ? "<wsa:To>" + escape(text(p[0])) + "</wsa:To>" + (p[1] == null ? "" : p[1])
					: epr(p[0], p[1], p[2]).replace("wsa:EndpointReference xmlns:wsa=\"" + WSA + "\"", "wsa:" + name)
							.replace("/wsa:EndpointReference", "/wsa:" + name));
		}
		return h.toString();
	}

	private static org.w3c.dom.Document parse(byte[] xml) throws Exception {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (org.xml.sax.SAXException e) {
			throw Region.condition("InvalidRequest", "The XML does not parse: " + e.getMessage(), 7);
		}
	}

	private static Element child(Node parent, String ns, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI())) {
				return (Element) n;
			}
			Element deeper = parent instanceof org.w3c.dom.Document ? child(n, ns, name) : null;
			if (deeper != null) {
				return deeper;
			}
		}
		return null;
	}

	private static String serialize(Node n) throws Exception {
		StringWriter w = new StringWriter();
		javax.xml.transform.Transformer tr = TransformerFactory.newInstance().newTransformer();
		tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		tr.transform(new DOMSource(n), new StreamResult(w));
		return w.toString();
	}

	// SoapFault

	static Fault fault(Tasks.TaskState t) throws Exception {
		if (t.fault == null) {
			throw Region.condition("RecordNotFound", "The task has no SOAP fault", 1);
		}
		return (Fault) t.fault;
	}

	public static void CREATE(int faultcode, String faultcodeString, String faultstring, String natlang,
			String faultactor, String role, String detail) throws Exception {
		Fault f = new Fault();
		f.code = faultcode == SoapFault.SENDER || faultcode == SoapFault.CLIENT ? "soapenv:Client"
				: faultcode == SoapFault.RECEIVER || faultcode == SoapFault.SERVER ? "soapenv:Server" : faultcodeString;
		f.strings.add(new String[] { faultstring, natlang });
		f.actor = faultactor;
		f.role = role;
		f.detail = detail;
		Tasks.need().fault = f;
	}

	public static void ADDFAULTSTRING(String faultstring, String language) throws Exception {
		fault(Tasks.need()).strings.add(new String[] { faultstring, language });
	}

	public static void ADDSUBCODE(String subcode) throws Exception {
		fault(Tasks.need()).subcodes.add(subcode);
	}

	public static void DELETE() throws Exception {
		Tasks.TaskState t = Tasks.need();
		fault(t);
		t.fault = null;
	}

	/** The SOAP 1.1 envelope of the task's fault. */
	static String envelope(Fault f) {
		StringBuilder s = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"" + SOAP + "\"><soapenv:Body><soapenv:Fault>");
		s.append("<faultcode>").append(escape(text(f.code))).append("</faultcode>");
		for (String[] fs : f.strings) {
			s.append("<faultstring").append(text(fs[1]).isEmpty() ? "" : " xml:lang=\"" + text(fs[1]) + "\"").append('>')
					.append(escape(text(fs[0]))).append("</faultstring>");
		}
		for (String sub : f.subcodes) {
			s.append("<subcode>").append(escape(text(sub))).append("</subcode>");
		}
		if (!text(f.actor).isEmpty()) {
			s.append("<faultactor>").append(escape(text(f.actor))).append("</faultactor>");
		}
		if (!text(f.role).isEmpty()) {
			s.append("<role>").append(escape(text(f.role))).append("</role>");
		}
		if (!text(f.detail).isEmpty()) {
			s.append("<detail>").append(f.detail).append("</detail>");
		}
		return s.append("</soapenv:Fault></soapenv:Body></soapenv:Envelope>").toString();
	}

	// WSAContext

	private static Context context(Tasks.TaskState t, String channel, int contextType, boolean make) throws Exception {
		String name = channel != null ? channel.trim() : t.channel;
		if (name == null) {
			throw Region.condition("ChannelError", "No channel and no current channel", 1);
		}
		Object c = t.parts.get("wsa" + name + contextType);
		if (c == null && make) {
			c = new Context();
			t.parts.put("wsa" + name + contextType, c);
		}
		if (c == null) {
			throw Region.condition("RecordNotFound", "Channel " + name + " has no addressing context", 1);
		}
		return (Context) c;
	}

	private static final Pattern PART = Pattern.compile("<(?:\\w+:)?(Address|ReferenceParameters|Metadata)>(.*?)</(?:\\w+:)?\\1>",
			Pattern.DOTALL);

	/** Reads the address (unescaped), reference parameters and metadata of an EPR into p, whatever their prefix. */
	private static String[] parts(String epr, String[] p) {
		Matcher m = PART.matcher(epr);
		while (m.find()) {
			boolean address = m.group(1).equals("Address");
			p[address ? 0 : m.group(1).equals("Metadata") ? 2 : 1] = address
					? m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : m.group(2);
		}
		return p;
	}

	public static void BUILD(String channel, String action, String messageId, String relatesURI, String relatesType,
			int eprType, int eprPart, String value, String natlang) throws Exception {
		Context c = context(Tasks.need(), channel, WSAContext.REQCONTEXT, true);
		if (action != null) {
			c.action = action;
		}
		if (messageId != null) {
			c.messageId = messageId;
		}
		if (relatesURI != null) {
			c.relates.add(new String[] { relatesURI, relatesType != null ? relatesType : WSA + "/reply" });
		}
		if (eprType != 0) {
			if (eprPart == 856) {
				c.eprs.put(eprType, parts(value, new String[3]));
			} else {
				c.eprs.computeIfAbsent(eprType, k -> new String[3])[859 - eprPart] = value;
			}
		}
	}

	public static String GETEPR(int contextType, String channel, int eprType, int item, String natlang) throws Exception {
		String[] p = context(Tasks.need(), channel, contextType, false).eprs.get(eprType);
		return p == null ? null : epr(p[0], p[1], p[2]);
	}

	public static String GETRELATES(int contextType, String channel, int index, String natlang) throws Exception {
		List<String[]> relates = context(Tasks.need(), channel, contextType, false).relates;
		if (index > relates.size()) {
			throw Region.condition("InvalidRequest", "No relates-to entry " + index, 12);
		}
		String[] r = relates.get(index - 1);
		return String.format("%-255s", r[0]) + r[1];
	}

	public static String GETACTION(int contextType, String channel, String natlang) throws Exception {
		return context(Tasks.need(), channel, contextType, false).action;
	}

	public static String GETMESSAGEID(int contextType, String channel, String natlang) throws Exception {
		return context(Tasks.need(), channel, contextType, false).messageId;
	}

	public static void DELETE(String channel) throws Exception {
		Tasks.TaskState t = Tasks.need();
		context(t, channel, WSAContext.REQCONTEXT, false);
		t.parts.remove("wsa" + channel.trim() + WSAContext.REQCONTEXT);
		t.parts.remove("wsa" + channel.trim() + WSAContext.RESPCONTEXT);
	}

	// WSAEpr

	public static String CREATE(String address, String refParameters, String metaData, String natlang) {
		return epr(address, refParameters, metaData);
	}

	private static String epr(String address, String refParameters, String metaData) {
		return "<wsa:EndpointReference xmlns:wsa=\"" + WSA + "\"><wsa:Address>"
				+ (address == null ? WSA + "/anonymous" : escape(address)) + "</wsa:Address>"
				+ (refParameters == null ? "" : "<wsa:ReferenceParameters>" + refParameters + "</wsa:ReferenceParameters>")
				+ (metaData == null ? "" : "<wsa:Metadata>" + metaData + "</wsa:Metadata>") + "</wsa:EndpointReference>";
	}

	// Transform

	public static TransformOutput XMLTODATA(String chName, String datconName, String typeName, String typeNamespace,
			String xmlconName, String transformerName, String nsconName) throws Exception {
		Tasks.TaskState t = Tasks.need();
		byte[] xml = Channels.container(t, xmlconName, chName).text().getBytes(StandardCharsets.UTF_8);
		Element root = parse(xml).getDocumentElement();
		if (datconName == null) {
			throw Region.condition("InvalidRequest", "No data container", 3);
		}
		Channels.put(t, datconName, chName, root.getTextContent().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		return output(root.getLocalName(), root.getNamespaceURI());
	}

	public static TransformOutput DATATOXML(String chName, String datconName, String elementName,
			String elementNamespace, String typeName, String typeNamespace, String xmlconName, String transformerName)
			throws Exception {
		Tasks.TaskState t = Tasks.need();
		if (elementName == null) {
			throw Region.condition("InvalidRequest", "No element name", 3);
		}
		String data = Channels.container(t, datconName == null ? "" : datconName, chName).text();
		String xml = "<" + elementName + (elementNamespace == null ? "" : " xmlns=\"" + elementNamespace + "\"") + ">"
				+ escape(data) + "</" + elementName + ">";
		Channels.put(t, xmlconName, chName, xml.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		return output(elementName, elementNamespace);
	}

	private static TransformOutput output(String element, String namespace) {
		return (TransformOutput) Region.make("com.ibm.cics.server.TransformOutput",
				new Class<?>[] { String.class, String.class, String.class, String.class }, element, namespace, null, null);
	}
}
