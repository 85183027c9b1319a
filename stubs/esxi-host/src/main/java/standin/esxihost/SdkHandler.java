/*
 * Stand-in ESXi host for hfcvmutil (not a real host): just what the VI Java API's
 * ServiceInstance(url, user, password, ignoreCert) and its logout ask of the web services API
 * at /sdk: RetrieveServiceContent, Login and Logout, as SOAP 1.1.
 */
package standin.esxihost;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Answers SOAP posts to /sdk by parsing the envelope, taking the first element inside Body as the
 * operation and replying with a fixed-text envelope. Replies are a reduced service content, a
 * session cookie and user session once Login has checked the credentials, or an empty Logout
 * response; any other operation or a parse failure gives a fault with HTTP 500.
 */
class SdkHandler implements HttpHandler {

	private static final String ENVELOPE_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<soapenv:Body>";
	private static final String ENVELOPE_END = "</soapenv:Body></soapenv:Envelope>";

	private final EsxiHost.Credentials credentials;

	SdkHandler(EsxiHost.Credentials credentials) {
		this.credentials = credentials;
	}

	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element call = firstElement(firstElement(envelope, "Body"), null);
			String operation = call.getLocalName();
			if (operation.equals("RetrieveServiceContent")) {
				body = "<RetrieveServiceContentResponse xmlns=\"urn:vim25\"><returnval>"
						+ "<rootFolder type=\"Folder\">ha-folder-root</rootFolder>"
						+ "<propertyCollector type=\"PropertyCollector\">ha-property-collector</propertyCollector>"
						+ "<about><name>ESXi host stand-in</name><fullName>ESXi host stand-in 5.1.0</fullName>"
						+ "<vendor>stand-in</vendor><version>5.1.0</version><build>1065491</build>"
						+ "<osType>vmnix-x86</osType><apiType>HostAgent</apiType><apiVersion>5.1</apiVersion></about>"
						+ "<sessionManager type=\"SessionManager\">ha-sessionmgr</sessionManager>"
						+ "</returnval></RetrieveServiceContentResponse>";
			} else if (operation.equals("Login")) {
				String user = text(firstElement(call, "userName"));
				if (!credentials.matches(user, text(firstElement(call, "password")))) {
					status = 500;
					body = "<soapenv:Fault><faultcode>ServerFaultCode</faultcode>"
							+ "<faultstring>Cannot complete login due to an incorrect user name or password.</faultstring>"
							+ "<detail><InvalidLoginFault xmlns=\"urn:vim25\" xsi:type=\"InvalidLogin\"/></detail>"
							+ "</soapenv:Fault>";
				} else {
					String key = UUID.randomUUID().toString();
					exchange.getResponseHeaders().set("Set-Cookie", "vmware_soap_session=\"" + key + "\"; Path=/;");
					SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
					iso.setTimeZone(TimeZone.getTimeZone("UTC"));
					String now = iso.format(new Date());
					body = "<LoginResponse xmlns=\"urn:vim25\"><returnval><key>" + key + "</key><userName>" + user
							+ "</userName><fullName>" + user + "</fullName><loginTime>" + now
							+ "</loginTime><lastActiveTime>" + now
							+ "</lastActiveTime><locale>en</locale><messageLocale>en</messageLocale>"
							+ "</returnval></LoginResponse>";
				}
			} else if (operation.equals("Logout")) {
				// No request checks the session cookie that Login set, so Logout succeeds even
				// without a session, unlike the real API, which faults calls made without a valid
				// session.
				body = "<LogoutResponse xmlns=\"urn:vim25\"></LogoutResponse>";
			} else {
				status = 500;
				body = "<soapenv:Fault><faultcode>ServerFaultCode</faultcode><faultstring>Not supported: "
						+ operation + "</faultstring></soapenv:Fault>";
			}
		} catch (Exception e) {
			status = 500;
			body = "<soapenv:Fault><faultcode>ClientFaultCode</faultcode><faultstring>Bad request</faultstring>"
					+ "</soapenv:Fault>";
		}
		byte[] reply = (ENVELOPE_START + body + ENVELOPE_END).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		// one request a connection: the JDK server can leave a reused TLS connection unread
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
		exchange.close();
	}

	/** The first child element with that local name (any element if null). */
	private static Element firstElement(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		throw new IllegalArgumentException("no element " + localName);
	}

	private static String text(Element element) {
		return element.getTextContent();
	}
}
