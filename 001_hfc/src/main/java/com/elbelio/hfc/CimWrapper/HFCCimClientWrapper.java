/*
 * Thin wrapper over a CIM-XML WBEM client. The constructor may open an XML trace file, then
 * creates the client and logs in to the URL's host with user and password; after that, the
 * enumeration, association and method calls run against a namespace given per call. Each query
 * drains the library's iterator into a list and closes it, and each library failure is logged and
 * rethrown as HFCCimClientException. close belongs last and shuts the client, then the trace
 * stream held in a field.
 */
package com.elbelio.hfc.CimWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import javax.security.auth.Subject;
import org.sentrysoftware.wbem.javax.wbem.CloseableIterator;
import org.sentrysoftware.wbem.javax.wbem.WBEMException;
import org.sentrysoftware.wbem.javax.wbem.client.PasswordCredential;
import org.sentrysoftware.wbem.javax.wbem.client.UserPrincipal;
import org.sentrysoftware.wbem.javax.wbem.client.WBEMClient;
import org.sentrysoftware.wbem.javax.wbem.client.WBEMClientFactory;

import org.sentrysoftware.wbem.sblim.cimclient.LogAndTraceManager;

public class HFCCimClientWrapper {

	/**
	 * Always true, so trace setup depends only on the sblim.wbem.cimxmlTracing system property.
	 */
	private static final boolean DEBUG = true;

	private static final String RootNameSPace = "root/interop";
	private static final String HFCNameSPace = "hfccmpi/cimv2";

	public static String getHfcnamespace() {
		return HFCNameSPace;
	}

	public static String getRootnamespace() {
		return RootNameSPace;
	}


	private WBEMClient client;
	private FileOutputStream cimXmlFr;
	/**
	 * Named under com.elbelio.hfc.vmutil, so it follows that logger's level and handlers.
	 */
	private Logger logger = Logger.getLogger("com.elbelio.hfc.vmutil");

	public HFCCimClientWrapper(final URL pWbemUrl, final String pUser,
			final String pPassword) throws HFCCimClientException {
		logger.finest("start");
		// Trace setup runs before the client is created, so the trace stream is already registered
		// when the client starts.
		SetCimXmlTraceFile();

		// WBEMClient
		try {
			client = WBEMClientFactory.getClient("CIM-XML");
		} catch (Exception e) {
			logger.severe(new StringBuilder("cimclient err:getClient:")
					.append(e.toString()).toString());
			throw new HFCCimClientException("getClient err",e);
		}

		// Only scheme, host and port form the connection path; namespace and class come per call.
		// A URL with no explicit port becomes the string "-1" here.
		CIMObjectPath path = new CIMObjectPath(pWbemUrl.getProtocol(),
				pWbemUrl.getHost(), String.valueOf(pWbemUrl.getPort()), null,
				null, null);

		// Credentials travel as a JAAS Subject: the user as principal, the password as private
		// credential.
		Subject subject = new Subject();
		subject.getPrincipals().add(new UserPrincipal(pUser));
		subject.getPrivateCredentials().add(new PasswordCredential(pPassword));
		try {
			// Responses are requested in US English only; connection or login failures surface
			// here as WBEMException.
			client.initialize(path, subject, new Locale[] { Locale.US });
		} catch (WBEMException e) {
			logger.severe(new StringBuilder("cimclient err:initialize:")
					.append(e.toString()).toString());
			throw new HFCCimClientException("initialize err",e);
		}

		logger.finest("end");
	}

	public List<CIMObjectPath> enumerateInstanceNames(final String pNamespace,
			final String pClassName) throws HFCCimClientException {
		logger.finest("start");

		// The path's host fields stay null, so the host and credentials from initialize apply and
		// only namespace and class pick the instances.
		CloseableIterator<CIMObjectPath> iterator;
		try {
			// list of local representative of the CIMInstance
			iterator = client.enumerateInstanceNames(new CIMObjectPath(
					null, null, null, pNamespace, pClassName, null));
		} catch (WBEMException e) {
			logger.severe(new StringBuilder("cimclient err:enumerateInstanceNames:")
										.append(pNamespace).append(":")
										.append(pClassName).append(":")
										.append(e.toString()).toString());

			throw new HFCCimClientException("enumerateInstanceNames err",e);
		}

		// Draining into a list gives callers a detached result, and the finally block closes the
		// enumeration even if iteration throws.
		try {
			List<CIMObjectPath> result = new ArrayList<CIMObjectPath>();
			while (iterator.hasNext()) {
				CIMObjectPath path = iterator.next();
				result.add(path);
			}

			return result;
		} finally {
			iterator.close();
			logger.finest("end");
		}
	}

	public List<CIMInstance> enumerateInstances(final String pNamespace,
			final String pClassName) throws HFCCimClientException {
		logger.finest("start");

		CloseableIterator<CIMInstance> iterator;
		try {
			// deep is true, propagated and includeClassOrigin are false, and the null property
			// list asks for every property.
			iterator = client.enumerateInstances(
					new CIMObjectPath(null, null, null, pNamespace, pClassName, null), true, false,
					false, null);
		} catch (WBEMException e) {
			logger.severe(new StringBuilder("cimclient err:enumerateInstances:")
										.append(pNamespace).append(":")
										.append(pClassName).append(":")
										.append(e.toString()).toString());
			throw new HFCCimClientException("enumerateInstances err",e);
		}

		try {
			List<CIMInstance> result = new ArrayList<CIMInstance>();
			while (iterator.hasNext()) {
				CIMInstance instance = iterator.next();
				result.add(instance);
			}
			return result;
		} finally {
			iterator.close();
			logger.finest("end");
		}
	}

	public List<CIMInstance> associators(final CIMObjectPath pObjectName,
			final String pAssociationClass, final String pResultClass,
			final String pRole, final String pResultRole)
			throws HFCCimClientException {
		logger.finest("start");

		CloseableIterator<CIMInstance> iterator;

		try {
			// Role and result role pass through unchanged; true asks for class origin and null for
			// all properties. Here the end trace is logged before close, unlike the other queries.
			iterator = client.associatorInstances(pObjectName,
					pAssociationClass, pResultClass, pRole, pResultRole, true,
					null);
		} catch (WBEMException e) {
			logger.severe(new StringBuilder("cimclient err:associators:")
										.append(pObjectName.toString()).append(":")
										.append(pAssociationClass).append(":")
										.append(pResultClass).append(":")
										.append(pRole).append(":")
										.append(pResultRole).append(":")
										.append(e.toString()).toString());
			throw new HFCCimClientException("associators err", e);
		}

		try {
			List<CIMInstance> result = new ArrayList<CIMInstance>();
			while (iterator.hasNext()) {
				CIMInstance instance = iterator.next();
				result.add(instance);
			}
			return result;
		} finally {
			logger.finest("end");
			iterator.close();
		}
	}

	/**
	 * Convenience form with no role filters, delegating with null role and result role.
	 */
	public List<CIMInstance> associators(final CIMObjectPath pObjectName,
			final String pAssociationClass, final String pResultClass)
			throws HFCCimClientException {

		logger.finest("called");
		return associators(pObjectName, pAssociationClass, pResultClass, null,
				null);
	}

	/**
	 * The library fills pOutputArguments with the method's output parameters; the returned object
	 * is the CIM method's return value.
	 */
	public Object invokeMethod(final CIMObjectPath pName,
			final String pMethodName, final CIMArgument<?>[] pInputArguments,
			CIMArgument<?>[] pOutputArguments) throws HFCCimClientException {

		logger.finest("start");
		Object retVal;
		try {
			retVal = client.invokeMethod(pName, pMethodName, pInputArguments,
					pOutputArguments);
		} catch (WBEMException e) {
			logger.severe(new StringBuilder("cimclient err:invokeMethod:")
										.append(pName.toString()).append(":")
										.append(pMethodName).append(":")
										.append(e.toString()).toString());
			throw new HFCCimClientException("invokeMethod err",e);
		}
		logger.finest("end");
		return retVal;
	}

	/**
	 * The log file is opened and handed to the library's trace manager only when tracing is
	 * switched on; any failure is just logged, so the client still starts without a trace.
	 */
	private void SetCimXmlTraceFile() {

		logger.finest("start");

		cimXmlFr = null;

		if (DEBUG) {
			String cimxmlTracing = System
					.getProperty("sblim.wbem.cimxmlTracing");
			if ((cimxmlTracing != null) && cimxmlTracing.equals("true")) {
				String xmlLog = null;
				try {
					String xmlLogPath = System
							.getProperty("com.elbelio.hfc.vmutil.confpath");
					if (xmlLogPath != null) {
						// The confpath property is joined with no separator, so it must end in
						// one; e.g. "conf/" gives "conf/Cimxml.log".
						xmlLog = new StringBuilder(xmlLogPath).append(
								"Cimxml.log").toString();
					} else {
						xmlLog = "Cimxml.log";
					}
					File file = new File(xmlLog);

					// FileOutputStream truncates an existing file, so each wrapper instance
					// restarts the trace.
					cimXmlFr = new FileOutputStream(file);

					LogAndTraceManager.getManager().setXmlTraceStream(cimXmlFr);
				} catch (Exception e) {
					logger.severe(new StringBuilder(
							"create fileoutputstraem err:").append(xmlLog)
							.append(":").append(e.toString()).toString());
				}
			}
		}
		logger.finest("end");
	}

	/**
	 * Closes the WBEM client, then the trace file when one was opened.
	 */
	public void close() throws HFCCimClientException {

		// Client first, then the trace stream; a trace close failure is wrapped after the client
		// is already closed.
		client.close();
		if (cimXmlFr != null) {
			logger.finest("start");
			try {
				cimXmlFr.close();
			} catch (IOException e) {
				logger.severe(new StringBuilder("cimclient err:cimxml tarce file close:")
											.append(e.toString()).toString());
				throw new HFCCimClientException("cimxml tarce file close err",e);
			}
			logger.finest("end");
		}
	}

}
