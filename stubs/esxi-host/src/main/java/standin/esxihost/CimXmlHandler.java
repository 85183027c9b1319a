/*
 * Stand-in ESXi host for hfcvmutil (not a real host): its CIM server's CIM-XML operations
 * (DMTF DSP0200/DSP0201) over https. Requests are read and replies written with the SBLIM
 * client's own CIM-XML parser and builder.
 */
package standin.esxihost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.wbem.WBEMException;
import org.sentrysoftware.wbem.sblim.cimclient.internal.cimxml.CIMMessage;
import org.sentrysoftware.wbem.sblim.cimclient.internal.cimxml.CIMRequest;
import org.sentrysoftware.wbem.sblim.cimclient.internal.cimxml.CIMXMLBuilderImpl;
import org.sentrysoftware.wbem.sblim.cimclient.internal.cimxml.CIMXMLParserImpl;
import org.sentrysoftware.wbem.sblim.cimclient.internal.wbem.CIMError;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Serves CIM-XML requests after a Basic credentials check. answer() parses the body with the SBLIM
 * parser, checks the namespace and flattens the parameters into a name-to-value map. It then sends
 * a call whose target path has keys to HostData.invoke and passes anything else to intrinsic(),
 * building the reply with the SBLIM builder. A WBEMException empties the response element and puts
 * an ERROR element in its place, still sent as HTTP 200; any other failure gives a 400.
 */
class CimXmlHandler implements HttpHandler {

	private final HostData data;
	private final EsxiHost.Credentials credentials;

	CimXmlHandler(HostData data, EsxiHost.Credentials credentials) {
		this.data = data;
		this.credentials = credentials;
	}

	public void handle(HttpExchange exchange) throws IOException {
		// one request a connection: the JDK server can leave a reused TLS connection unread
		exchange.getResponseHeaders().set("Connection", "close");
		try {
			if (!credentials.basicAuthOk(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"esxi-host\"");
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			byte[] reply = answer(exchange.getRequestBody());
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=\"utf-8\"");
			exchange.getResponseHeaders().set("CIMOperation", "MethodResponse");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.getResponseHeaders().set("CIMError", "request-not-valid");
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	private byte[] answer(InputStream body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		CIMMessage message = CIMXMLParserImpl.parseCIM(builder.parse(body).getDocumentElement());
		CIMRequest request = (CIMRequest) message;

		Document doc = builder.newDocument();
		Element cim = CIMXMLBuilderImpl.createCIM(doc);
		Element msg = CIMXMLBuilderImpl.createMESSAGE(doc, cim, message.getId(), "1.0");
		Element rsp = CIMXMLBuilderImpl.createSIMPLERSP(doc, msg);
		CIMObjectPath target = request.getObjectPath();
		boolean extrinsic = target != null && target.getKeys().length > 0;
		Element methodRsp = extrinsic ? CIMXMLBuilderImpl.createMETHODRESPONSE(doc, rsp, request.getMethodName())
				: CIMXMLBuilderImpl.createIMETHODRESPONSE(doc, rsp, request.getMethodName());
		try {
			String namespace = extrinsic ? target.getNamespace() : request.getNameSpace();
			if (namespace == null || !HostData.NAMESPACE.equals(namespace.replaceFirst("^/", ""))) {
				throw new WBEMException(WBEMException.CIM_ERR_INVALID_NAMESPACE, namespace);
			}
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			for (Object param : request.getParamValue()) {
				for (CIMArgument<?> argument : param instanceof CIMArgument[] ? (CIMArgument<?>[]) param
						: new CIMArgument<?>[] { (CIMArgument<?>) param }) {
					params.put(argument.getName(), argument.getValue());
				}
			}
			if (extrinsic) {
				List<CIMArgument<?>> out = new ArrayList<CIMArgument<?>>();
				Object ret = data.invoke(target.getObjectName(), request.getMethodName(), params, out);
				CIMXMLBuilderImpl.createRETURNVALUE(doc, methodRsp, ret);
				for (CIMArgument<?> arg : out) {
					CIMXMLBuilderImpl.createPARAMVALUE(doc, methodRsp, arg);
				}
			} else {
				intrinsic(doc, CIMXMLBuilderImpl.createIRETURNVALUE(doc, methodRsp), request.getMethodName(), params);
			}
		} catch (WBEMException e) {
			while (methodRsp.getFirstChild() != null) {
				methodRsp.removeChild(methodRsp.getFirstChild());
			}
			CIMXMLBuilderImpl.createERROR(doc, methodRsp, new CIMError(e.getID(), e.getMessage()));
		}

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString(StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
	}

	private static String className(Object param) {
		if (param == null) {
			return null;
		}
		return param instanceof CIMObjectPath ? ((CIMObjectPath) param).getObjectName() : param.toString();
	}

	/**
	 * Only three intrinsic operations are handled, and each reads only its class and path
	 * parameters. A CIM server also offers GetInstance, References and the rest, and honours
	 * PropertyList, Role and similar options, all of which this stub ignores.
	 */
	private void intrinsic(Document doc, Element ret, String method, Map<String, Object> params) throws WBEMException {
		if (method.equals("EnumerateInstances")) {
			for (CIMInstance instance : data.instances(className(params.get("ClassName")))) {
				CIMXMLBuilderImpl.createVALUENAMEDINSTANCE(doc, ret, instance);
			}
		} else if (method.equals("EnumerateInstanceNames")) {
			for (CIMInstance instance : data.instances(className(params.get("ClassName")))) {
				CIMXMLBuilderImpl.createINSTANCENAME(doc, ret, instance.getObjectPath());
			}
		} else if (method.equals("Associators")) {
			CIMObjectPath object = (CIMObjectPath) params.get("ObjectName");
			for (CIMInstance instance : data.associators(object, className(params.get("AssocClass")),
					className(params.get("ResultClass")))) {
				CIMXMLBuilderImpl.createVALUEOBJECTWITHPATH(doc, ret, instance, HostData.NAMESPACE);
			}
		} else {
			throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, method);
		}
	}
}
