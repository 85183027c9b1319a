package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlUtil {
	
	private static final ITracer trace = LoggingHandler.getInstance()
		.getTracer(XmlUtil.class);

	private static final String DEFAULT_PARSER_NAME =
		"org.apache.xerces.parsers.SAXParser";

	private static final String NAMESPACES_FEATURE_ID =
		"http://xml.org/sax/features/namespaces";

	private static final String VALIDATION_FEATURE_ID =
		"http://xml.org/sax/features/validation";

	private static final String SCHEMA_FEATURE_ID =
		"http://apache.org/xml/features/validation/schema";

	private static final String NAMESPACE_SCHEMA_PROPERTY_ID =
		"http://apache.org/xml/properties/schema/external-schemaLocation";

	private static final String NO_NAMESPACE_SCHAMA_PROPERTY_ID =
		"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";

	public static final String CIT_SIGNATURES_NAMESPACE =
		"http://www.ibm.com/Tivoli/Signatures";

	/**
	 * Converts a string to have no XML characters and return the new
	 * string.
	 * 
	 * @param value
	 *            The string value to be converted.
	 * @return The converted string.
	 */
	public static String convert(String value) {
		// Call a utility from the Apache commons API
	    return StringEscapeUtils.escapeXml(value);	
	}
	

	/**
	 * This method validates the XML file against the given XSD schema.
	 * 
	 * @param xmlPath
	 *            Path of the xml file.
	 * @param xmlNamespace
	 *            The namespace of the XML without any delimeters.
	 * @param schemaPath
	 *            The URL of the XSD schema file. This schema will be used to
	 *            validate the XML.
	 * @exception IOException
	 *                If the XML file does not exist.
	 * @exception SAXException
	 *                Thrown if there is an error in parsing the file.
	 */
	public static void validate(String xmlPath, String xmlNamespace,
			String schemaPath) throws SAXException, IOException {
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			is = new FileInputStream(xmlPath);
			bis = new BufferedInputStream(is);
			validate(bis, xmlNamespace, schemaPath);
		} finally {
			if (is != null) {
				// Closing the buffered stream also closes the file stream beneath it.
				bis.close();
			}
		}
	}

	/**
	 * This method validates the XML stream against the given XSD schema.
	 * 
	 * @param xmlStream
	 *            An input stream with the XML.
	 * @param xmlNamespace
	 *            The namespace of the XML without any delimeters.
	 * @param schemaPath
	 *            The URL of the XSD schema file. This schema will be used to
	 *            validate the XML.
	 * @exception IOException
	 *                If the XML cannot be read.
	 * @exception SAXException
	 *                Thrown if there is an error in parsing the file.
	 */
	public static void validate(InputStream xmlStream, String xmlNamespace,
			String schemaPath) throws SAXException, IOException {
		// The stream is not closed here; the caller keeps ownership of it.
		validate(xmlStream, xmlNamespace, schemaPath, null, null);
	}

	/**
	 * This method validates the XML stream against the given XSD schema.
	 * 
	 * @param xmlStream
	 *            An input stream with the XML.
	 * @param xmlNamespace
	 *            The namespace of the XML without any delimeters.
	 * @param schemaPath
	 *            The URL of the XSD schema file. This schema will be used to
	 *            validate the XML.
	 * @param contentHandler
	 *            An implementation of the ContentHandler interface for
	 *            processing document events. If null, no content handler will
	 *            be used.
	 * @param errorHandler
	 *            An implementation of the ErrorHandler interface for error
	 *            handling. If null, the validate method will throw an
	 *            exception on the first error.
	 * 
	 * @exception IOException
	 *                If the XML cannot be read.
	 * @exception SAXException
	 *                Thrown if there is an error in parsing the file.
	 */
	public static void validate(InputStream xmlStream, String xmlNamespace,
			String schemaPath, ContentHandler contentHandler,
			ErrorHandler errorHandler) throws SAXException, IOException {

		// Fails with SAXException if the Xerces parser class is not on the classpath.
		XMLReader reader = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
		reader.setFeature(NAMESPACES_FEATURE_ID, true);
		reader.setFeature(SCHEMA_FEATURE_ID, true);
		// XSD validation needs both the general validation feature and the Xerces schema feature.
		// Without the schema feature, validation looks for a DTD instead.
		reader.setFeature(VALIDATION_FEATURE_ID, true);
		// do not resolve external entities from the parsed document
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		if (xmlNamespace != null) {
			// The Xerces property takes space-separated namespace and location pairs, so the
			// namespace itself must not contain spaces.
			reader.setProperty(NAMESPACE_SCHEMA_PROPERTY_ID, xmlNamespace
					+ " " + schemaPath);
		} else {
			// With no namespace, the schema is bound to elements that have no namespace.
			reader.setProperty(NO_NAMESPACE_SCHAMA_PROPERTY_ID, schemaPath);
		}

		InputSource source = new InputSource(xmlStream);
		reader.setContentHandler(contentHandler);
		// The default handler turns errors and fatal errors into exceptions, so parsing stops at
		// the first validation error.
		reader.setErrorHandler(errorHandler == null ? new XmlErrorHandler()
				: errorHandler);
		reader.parse(source);
	}

	static class XmlErrorHandler implements ErrorHandler {
		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}

		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}

		public void warning(SAXParseException exception) throws SAXException {
			// Warnings are only traced, so parsing continues after them.
			trace.error("warning", exception);
		}
	}
}
