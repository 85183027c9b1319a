/*
 * Stand-in for DB2 (not DB2): a DataSource that hands every call on to H2 in DB2 mode. H2
 * runs the library's SQL as it is, but for a few DB2-only statements that it refuses; those
 * are rewritten here before they are handed on:
 *   CURRENT TIMESTAMP - CURRENT TIMEZONE            the current UTC timestamp
 *   LOCK TABLE t IN EXCLUSIVE|SHARE MODE           a statement that only checks t exists
 *   ALTER TABLE t ACTIVATE NOT LOGGED INITIALLY     the same; WITH EMPTY TABLE empties t
 *   ALTER TABLE t LOCKSIZE ... / VOLATILE CARDINALITY   the same
 *   NEXTVAL FOR s                                    NEXT VALUE FOR s
 * LOCK TABLE, LOCKSIZE, VOLATILE CARDINALITY and ACTIVATE NOT LOGGED INITIALLY have no effect
 * on H2. DB2's catalog view syscat.tables (tabschema, tabname) is made from H2's own catalog.
 * The errors the library tells apart come out with DB2's SQLState and SQLCODE: a column not
 * found (42703, -206), a value too long for its column (22001, -302) and a statement cancelled
 * (57014, -952); every other exception passes through as H2 gives it.
 */
package standin.db2;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.h2.api.ErrorCode;
import org.h2.jdbcx.JdbcDataSource;

public class DB2StandInDataSource implements DataSource {

	private static final String[][] REWRITES = {
		{ "(?i)CURRENT\\s+TIMESTAMP\\s*-\\s*CURRENT\\s+TIMEZONE", "DATEADD(MINUTE, -(EXTRACT(TIMEZONE_HOUR FROM CURRENT_TIMESTAMP) * 60"
				+ " + EXTRACT(TIMEZONE_MINUTE FROM CURRENT_TIMESTAMP)), LOCALTIMESTAMP)" },
		{ "(?i)^\\s*LOCK\\s+TABLE\\s+(\\S+)\\s+IN\\s+(EXCLUSIVE|SHARE)\\s+MODE\\s*$", "DELETE FROM $1 WHERE 1=0" },
		{ "(?i)^\\s*ALTER\\s+TABLE\\s+(\\S+)\\s+ACTIVATE\\s+NOT\\s+LOGGED\\s+INITIALLY\\s+WITH\\s+EMPTY\\s+TABLE\\s*$", "DELETE FROM $1" },
		{ "(?i)^\\s*ALTER\\s+TABLE\\s+(\\S+)\\s+(ACTIVATE\\s+NOT\\s+LOGGED\\s+INITIALLY|LOCKSIZE\\s+\\w+|VOLATILE\\s+CARDINALITY)\\s*$", "DELETE FROM $1 WHERE 1=0" },
		{ "(?i)\\bNEXTVAL\\s+FOR\\s+", "NEXT VALUE FOR " },
	};
	private static final Pattern[] PATTERNS = new Pattern[REWRITES.length];
	static {
		for (int i = 0; i < REWRITES.length; i++) {
			PATTERNS[i] = Pattern.compile(REWRITES[i][0]);
		}
	}

	private final JdbcDataSource h2 = new JdbcDataSource();
	private boolean catalogMade;

	/**
	 * @param url an H2 URL; ";MODE=DB2" is added when it names no mode, and VALUE, a column
	 *            name in DB2, is made no keyword
	 */
	public DB2StandInDataSource(String url) {
		h2.setURL((url.toUpperCase().contains(";MODE=") ? url : url + ";MODE=DB2")
				+ (url.toUpperCase().contains(";NON_KEYWORDS=") ? "" : ";NON_KEYWORDS=VALUE"));
	}

	/** The statement H2 runs for this DB2 statement. */
	static String rewrite(String sql) {
		String result = sql;
		for (int i = 0; i < PATTERNS.length; i++) {
			result = PATTERNS[i].matcher(result).replaceAll(REWRITES[i][1]);
		}
		return result;
	}

	public Connection getConnection() throws SQLException {
		return wrap(h2.getConnection());
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return wrap(h2.getConnection(user, password));
	}

	private synchronized Connection wrap(Connection connection) throws SQLException {
		if (!catalogMade) {
			try (Statement statement = connection.createStatement()) {
				statement.execute("CREATE SCHEMA IF NOT EXISTS SYSCAT");
				statement.execute("CREATE VIEW IF NOT EXISTS SYSCAT.TABLES AS SELECT TABLE_SCHEMA AS TABSCHEMA,"
						+ " TABLE_NAME AS TABNAME FROM INFORMATION_SCHEMA.TABLES");
			}
			catalogMade = true;
		}
		return (Connection) rewriting(Connection.class, connection);
	}

	/** The exception DB2 throws in place of H2's one. */
	static SQLException asDB2(SQLException e) {
		String sqlState;
		int sqlCode;
		switch (e.getErrorCode()) {
		case ErrorCode.COLUMN_NOT_FOUND_1:
			sqlState = "42703";
			sqlCode = -206;
			break;
		case ErrorCode.VALUE_TOO_LONG_2:
			sqlState = "22001";
			sqlCode = -302;
			break;
		case ErrorCode.STATEMENT_WAS_CANCELED:
			sqlState = "57014";
			sqlCode = -952;
			break;
		default:
			return e;
		}
		if (e instanceof BatchUpdateException) {
			return new BatchUpdateException(e.getMessage(), sqlState, sqlCode,
					((BatchUpdateException) e).getUpdateCounts(), e);
		}
		return new SQLException(e.getMessage(), sqlState, sqlCode, e);
	}

	/**
	 * A proxy that rewrites the SQL text handed to the target, wraps the statements and result
	 * sets it makes, and hands out H2's errors as DB2's.
	 */
	private static Object rewriting(Class<?> type, Object target) {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (type != ResultSet.class && args != null && args.length > 0 && args[0] instanceof String
						&& !method.getName().startsWith("set") && !method.getName().equals("nativeSQL")
						&& !method.getName().startsWith("get")) {
					args[0] = rewrite((String) args[0]);
				}
				try {
					Object result = method.invoke(target, args);
					Class<?> returned = method.getReturnType();
					if (result != null && (Statement.class.isAssignableFrom(returned) || returned == ResultSet.class)) {
						return rewriting(returned, result);
					}
					return result;
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof SQLException ? asDB2((SQLException) e.getCause()) : e.getCause();
				}
			}
		};
		return Proxy.newProxyInstance(DB2StandInDataSource.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	public PrintWriter getLogWriter() throws SQLException {
		return h2.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		h2.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		h2.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() throws SQLException {
		return h2.getLoginTimeout();
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return h2.getParentLogger();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return h2.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return h2.isWrapperFor(iface);
	}
}
