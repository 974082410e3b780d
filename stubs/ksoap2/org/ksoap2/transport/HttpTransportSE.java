// Stands in for the ksoap2 library: only the members this project calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** Posts a SOAP 1.1 request over HttpURLConnection (so the JVM proxy settings apply) and parses the answer. */
public class HttpTransportSE {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final int TIMEOUT_MS = 20000;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] body = requestXml((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			byte[] answer;
			try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
				answer = in == null ? new byte[0] : in.readAllBytes();
			}
			Element first = firstOfBody(answer, status >= 400);
			if (first != null && "Fault".equals(first.getLocalName())) {
				Element reason = child(first, "faultstring");
				throw new IOException((reason != null ? reason : first).getTextContent().trim());
			}
			if (status >= 400)
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			if (first == null)
				throw new IOException("No SOAP Body in the answer from " + url);
			envelope.bodyIn = toSoapObject(first);
		} finally {
			conn.disconnect();
		}
	}

	private static String requestXml(SoapObject request) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SOAP_NS).append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
		String name = request.getName().trim();
		sb.append('<').append(name);
		if (request.getNamespace() != null)
			sb.append(" xmlns=\"").append(escape(request.getNamespace())).append('"');
		sb.append('>');
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String prop = request.getPropertyName(i).trim();
			Object value = request.getProperty(i);
			if (value == null)
				sb.append('<').append(prop).append(" xsi:nil=\"true\"/>");
			else
				sb.append('<').append(prop).append('>').append(escape(String.valueOf(value))).append("</").append(prop).append('>');
		}
		return sb.append("</").append(name).append("></soap:Body></soap:Envelope>").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** The first element inside the answer's Body; null if there is none (or, on an HTTP error, if it is no XML). */
	private static Element firstOfBody(byte[] answer, boolean httpError) throws IOException {
		if (answer.length == 0)
			return null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // throw on bad XML, print nothing
			Element root = builder.parse(new ByteArrayInputStream(answer)).getDocumentElement();
			Element body = child(root, "Body");
			return body == null ? null : child(body, null);
		} catch (Exception e) {
			if (httpError)
				return null;
			throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
		}
	}

	/** The first child element with that local name (any name if null). */
	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject result = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				result.addProperty(e.getLocalName(), child(e, null) != null ? toSoapObject(e) : new SoapPrimitive(e.getTextContent()));
			}
		}
		return result;
	}
}
