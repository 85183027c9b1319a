/*
 * Stand-in for the application server's naming (not the server's code): an initial context
 * whose "java:comp/env" context resolves the library's data source references
 * (jdbc/DA_DS_Ref, jdbc/MSG_DS_Ref, jdbc/TLMHW_DS_Ref) to the DB2 stand-in DataSource. The
 * database is named by the system property db2standin.url (an H2 URL); without it the
 * references are not bound.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import standin.db2.DB2StandInDataSource;

public class WsnInitialContextFactory implements InitialContextFactory {

	static final String URL_PROPERTY = "db2standin.url";
	static final String[] DATA_SOURCE_REFS = { "jdbc/DA_DS_Ref", "jdbc/MSG_DS_Ref", "jdbc/TLMHW_DS_Ref" };

	/** One DataSource per database URL, shared by every context. */
	private static final Map<String, DB2StandInDataSource> DATA_SOURCES = new ConcurrentHashMap<String, DB2StandInDataSource>();

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return context(false);
	}

	/** A context that knows "java:comp/env" (the root) or the data source references (env). */
	private static Context context(boolean env) {
		return (Context) Proxy.newProxyInstance(WsnInitialContextFactory.class.getClassLoader(),
				new Class<?>[] { Context.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "lookup":
						return lookup(env, String.valueOf(args[0]));
					case "close":
						return null;
					case "toString":
						return env ? "java:comp/env" : "InitialContext";
					default:
						throw new OperationNotSupportedException(method.getName());
					}
				});
	}

	private static Object lookup(boolean env, String name) throws NamingException {
		if (!env && name.equals("java:comp/env")) {
			return context(true);
		}
		String url = System.getProperty(URL_PROPERTY);
		for (String ref : DATA_SOURCE_REFS) {
			if ((env ? ref : "java:comp/env/" + ref).equals(name) && url != null) {
				return DATA_SOURCES.computeIfAbsent(url, DB2StandInDataSource::new);
			}
		}
		throw new NameNotFoundException(name + (url == null ? " (no -D" + URL_PROPERTY + ")" : ""));
	}
}
