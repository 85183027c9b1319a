package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.date.TimeManager;
import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is a utility that offers help to the Repository implementations of
 * the Integration tier in DB2.
 */
public class DB2Utility {

    /**
     * Copyright
     */
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. "
	    + "All rights reserved.";

    // tracer reference
    /**
     * tracer reference
     */
    private static ITracer trace = LoggingHandler.getInstance().getTracer(
	    DB2Utility.class);

    /**
     * char '
     */
    private static final char APO = '\'';

    /**
     * Maximum date used as end of open intervals.
     */
    public static final String MAX_DATE_STRING = "9999-12-31 00:00:00.000000";
    /**
     * Minimum date used as end of intervals.
     */
    private static final String MIN_DATE_STRING = "1970-01-01 00:00:00.000000";

    // Date format used in input
    /**
     * Date format used in input , day YYYY-MM-DD
     */
    public static final String dbDayFormat = "yyyy-MM-dd";
    /**
     * Date format used in input , day YYYY-MM-DD hh:mn:ss.ddd milliseconds
     */
    public static final String dbDateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Date format used in input , day YYYY-MM-DD hh:mn:ss
     */
    public static final String dbDateFormatWithoutMs = "yyyy-MM-dd HH:mm:ss";
    /**
     * Date format used in input , day YYYY-MM-DD-hh.mn
     */
    public static final String inputDateFromatNoSeconds = "yyyy-MM-dd-HH.mm";

    /**
     * maximum GMT end timestamp object used for optimizing the range check
     */
    public static final Timestamp GMT_MAX_END_TIMESTAMP;
    /**
     * minimum GMT end timestamp object used for optimizing the range check
     */
    public static final Timestamp GMT_MIN_END_TIMESTAMP;

    // sql state of the SQLException when there's no rows returned in an
    // executequery.
    /**
     * SQL state of the SQLException when there's no rows returned in an
     * executequery.
     */
    private static final String JDBC_NO_ROWS_SQL_STATE_ERROR_CODE = "02000";

    /**
     * SQL OK state code
     */
    private static final String JDBC_SQL_STATE_OK = "00000";
    /**
     * SQL state of the SQLException when a column is not found. Used in
     * findOptColumnIndex().
     */
    private static final String JDBC_SQL_STATE_COLUMN_NOT_FOUND_1 = "S0022";

    /**
     * sql code column not found
     */
    private static final String JDBC_SQL_STATE_COLUMN_NOT_FOUND_2 = "42703";

    // UTC variables

    /**
     * GMT time zone.
     */
    private static final TimeZone TZ = TimeZone.getTimeZone("UTC");

    /**
     * Calendar object used as parameter to
     * <code>ResultSet.getDate(column,TZ)</code>.
     */
    private static final Calendar GMT_CAL = Calendar.getInstance(TZ);

    /**
     * DateFormat twin of {@link #GMT_CAL Datetime calendar}.
     */
    private static final DateFormat GMT_DAY_FORMAT = new SimpleDateFormat(
	    dbDayFormat, Locale.US);
    /**
     * DateFormat twin of {@link #GMT_CAL Datetime calendar}.
     */
    private static final DateFormat GMT_DATE_FORMAT = new SimpleDateFormat(
	    dbDateFormat, Locale.US);
    /**
     * DateFormat twin of {@link #GMT_CAL Datetime calendar}.
     */
    private static final DateFormat GMT_DATE_TIME_FORMAT = new SimpleDateFormat(
    			    dbDateFormatWithoutMs, Locale.US);
    /**
     * DateFormat twin of {@link #GMT_CAL Datetime calendar}.
     */
    private static final DateFormat GMT_TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * Default DateFormats 
     */
    private static final DateFormat DEFAULT_DAY_FORMAT = new SimpleDateFormat(
	    dbDayFormat, Locale.US);
    /**
     * Default DateFormat (default time zone).
     */
    private static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
	    dbDateFormat, Locale.US);
    /**
     * Default DateFormat (default time zone).
     */
    private static final DateFormat DEFAULT_DATE_TIME_FORMAT = new SimpleDateFormat(
	    dbDateFormatWithoutMs, Locale.US);
    /**
     * Sets the same TimeZone (GMT) to the Format objects.
     */
    static {
	// All four GMT formats share the one GMT_CAL instance, so they format and parse in UTC rather
	// than in the JVM default zone. SimpleDateFormat changes its calendar while it works, and
	// these formats share that calendar, so every method here that formats or parses with them is
	// synchronized on the class.
	GMT_DAY_FORMAT.setCalendar(GMT_CAL);
	GMT_DATE_FORMAT.setCalendar(GMT_CAL);
	GMT_DATE_TIME_FORMAT.setCalendar(GMT_CAL);
	GMT_TIME_FORMAT.setCalendar(GMT_CAL);
	// Must stay after the setCalendar calls. Static initialisation runs in text order and
	// parseDate uses GMT_DATE_FORMAT, so moving this up would read the bounds in the default zone.
	// The six zero fraction digits read as 0 ms. The minimum bound, 1970-01-01 00:00 UTC, comes
	// out as getTime() == 0.
	GMT_MAX_END_TIMESTAMP = new Timestamp(parseDate(MAX_DATE_STRING)
		.getTime());
	GMT_MIN_END_TIMESTAMP = new Timestamp(parseDate(MIN_DATE_STRING)
		.getTime());
    }

    // STATEMENT MANAGEMENT

    /**
     * Close a <code>Statement</code>, ignoring any errors. This is exactly the
     * same as <code>Statement.close()</code> except that it ignores any
     * SQLException thrown. This is since it may be used in finally blocks and
     * you want the original exception to be thrown, not the JDBC exception that
     * may occur in close()
     * 
     * @param stmt
     *                The Statement to close, may be null.
     */
    public static void close(Statement stmt) {
	// SQLExceptions from close are ignored so that an exception already leaving a try block is not
	// replaced by one from close.
	if (stmt != null)
	    try {
		stmt.close();
	    } catch (SQLException e) {
	    }
    }

    /**
     * Close a <code>ResultSet</code>, ignoring any errors. This is exactly the
     * same as <code>ResultSet.close()</code> except that it ignores any
     * SQLException thrown. This is since it may be used in finally blocks and
     * you want the original exception to be thrown, not the JDBC exception that
     * may occur in close()
     * 
     * @param rs
     *                The ResultSet to close, may be null.
     */
    public static void close(ResultSet rs) {
	if (rs != null) {
	    try {
		rs.close();
	    } catch (SQLException e) {
	    }
	}
    }

    /**
     * Calls next on the resultSet and throws an exception if it has no more
     * elements
     * 
     * @param rs
     *                the resultSet to iterate over
     * @throws SQLException
     *                 if the resultSet has no more elements
     */
    public static final void forceNextResultSet(ResultSet rs)
    throws SQLException {
	// Uses SQL state 02000, the same no-rows state that sendBatchUpdate tolerates.
	if (!rs.next())
	    throw new SQLException("ResultSet has no more elements",
		    JDBC_NO_ROWS_SQL_STATE_ERROR_CODE);
    }

    // SQLEXCEPTION

    /**
     * Trace the SQLException. The sqle is traces as an error.
     * 
     * @param sqle
     *                SQLException to trace.
     * @param message
     *                additional message.
     */
    public static void traceSQLException(SQLException sqle, String message) {
	if (sqle != null) {
	    trace.log("traceSQLException", "SQLException -> Message       : "
		    + message);
	    trace.log("traceSQLException", "             -> SQL message   : "
		    + sqle.getMessage());
	    trace.log("traceSQLException", "             -> SQL errorcode : "
		    + sqle.getErrorCode());
	    trace.log("traceSQLException", "             -> SQL state     : "
		    + sqle.getSQLState());
	    trace.error("traceSQLException", sqle);
	    if (sqle.getNextException() != null) {
		// Follows the whole getNextException chain, one call per link.
		traceSQLException(sqle.getNextException(), "chained exception");
	    }
	}
    }

    /**
     * Executes the sql update passed as parameter. The sql must be formatted
     * for the underlying database
     * 
     * @return return value of the executeUpdate
     * @param query
     *                the sql to be executed
     * @param connection
     *                the connection to be used
     * @throws SQLException
     *                 if the executeUpdate throws an exception
     */
    public static int executeUpdate(String query, Connection connection)
    throws SQLException {
	Statement stmt = null;
	try {
	    long time1 = System.currentTimeMillis();
	    stmt = connection.createStatement();
	    int returnValue = stmt.executeUpdate(query);
	    long time2 = System.currentTimeMillis();
	    trace.trace("executeUpdate", "query: " + query + "\n took:"
		    + (time2 - time1) + " milliseconds");
	    return returnValue;
	} finally {
	    close(stmt);
	}
    }

    /**
     * Executes the sql passed as parameter.
     * 
     * @param query
     *                the sql to be executed
     * @param connection
     *                the connection to be used
     * @param params
     *                the parameters to be set
     * @return return value of the executeUpdate
     * @throws SQLException
     *                 if the executeUpdate throws an exception
     */
    public static int executeUpdate(String query, Connection connection,
	    Object... params) throws SQLException {
	PreparedStatement stmt = null;
	try {
	    long time1 = System.currentTimeMillis();
	    stmt = connection.prepareStatement(query);

	    // Placeholders are filled in the order of params, starting at 1. Each branch advances i
	    // exactly once, so params must match the ? markers one to one.
	    int i = 1;
	    for (Object param : params) {
		// The Date test comes first. java.sql.Timestamp and java.sql.Date are Date subclasses, so
		// they are also written as GMT timestamps.
		if (param instanceof Date) {
		    setGmtTimestamp(stmt, i++, new Timestamp(((Date) param)
			    .getTime()));
		} else if (param instanceof Boolean) {
		    setBoolean(stmt, i++, ((Boolean) param).booleanValue());
		} else if (param instanceof Integer) {
		    setInteger(stmt, i++, ((Integer) param).intValue());
		} else if (param instanceof Short) {
		    // Shorts are widened and sent with setInt.
		    setInteger(stmt, i++, ((Short) param).shortValue());
		} else if (param == null) {
		    // Type 0 is Types.NULL. A null argument carries no type information, so the driver
		    // must accept an untyped null.
		    setNull(stmt, i++, 0);
		} else {
		    // Long, String and all other types go through setObject, which uses the driver's
		    // default mapping.
		    setObject(stmt, i++, param);
		}
	    }
	    int returnValue = stmt.executeUpdate();
	    long time2 = System.currentTimeMillis();
	    trace.trace("executeUpdate", "query: " + query + "\n took:"
		    + (time2 - time1) + " milliseconds");
	    return returnValue;
	} finally {
	    close(stmt);
	}
    }

    /**
     * Executes a statement that is not expected to return any result set.
     * 
     * @param conn
     *                the connection to use
     * @param sqlString
     *                the DB2 formatted sql string to execute
     * @throws SQLException
     *                 if any error occurs during the execution
     */
    public static final void executeStatement(Connection conn, String sqlString)
    throws SQLException {
	trace.debug("executeStatement", sqlString);
	Statement stmt = null;
	try {
	    stmt = conn.createStatement();
	    stmt.execute(sqlString);
	} finally {
	    close(stmt);
	}
    }

    /**
     * Execute the update contained in the statement. Return the number of
     * updated rows.
     * 
     * @param stmt
     *                the statement containing the update statement
     * @return the number of rows updated
     * @exception SQLException
     *                    any SQLExcpetion
     */
    public static final int executeUpdate(PreparedStatement stmt)
    throws SQLException {
	return stmt.executeUpdate();
    }

    /**
     * Lock a table in exclusive mode
     * 
     * @param conn
     *                the connection to use
     * @param tableName
     *                the name of the table to lock
     * @throws SQLException
     *                 in case the table cannot be locked. see the syntax error
     *                 of LOCK TABLE SQL statement
     */
    public static final void lockTable(Connection conn, String tableName)
    throws SQLException {
	// The name is placed into the statement as given, so it must already be a valid,
	// schema-qualified identifier if a schema is needed.
	executeStatement(conn, "LOCK TABLE " + tableName + " IN EXCLUSIVE MODE");
    }

    /** Clear the table content. NON LOGGABLE action */
    public static final void clearTable(Connection conn, String tableName)
    throws SQLException {
	// Removes all rows without logging them; nothing is done beyond the ALTER statement. The table
	// name goes into the SQL text as given.
	executeStatement(conn, "ALTER TABLE " + tableName
		+ " activate not logged initially" + " WITH EMPTY TABLE");
    }

    /** Make the table not logged, avoid using it */
    public static final void activateNotLogged(Connection conn, String tableName)
    throws SQLException {
	executeStatement(conn, "ALTER TABLE " + tableName
		+ " activate not logged initially");
    }

    /**
     * Lock a table in exclusive mode, trying an adequate number of times
     * 
     * @param conn
     *                the connection to use
     * @param tableName
     *                the name of the table to lock
     * @param trialsNumber
     *                number of re-executions of the LOCK statement before
     *                resign
     * @param ignoreIfFailed
     *                if true, no SQLException is thrown when the trials go
     *                past the specified "trialsNumber"
     * @throws SQLException
     *                 if trialsNumber is past and ignoreIfFailed is false
     */
    public static final void lockTableTryMultipleTimes(Connection conn,
	    String tableName, int trialsNumber, boolean ignoreIfFailed)
    throws SQLException {
	// trialsNumber counts attempts in total, not retries. A value of 1 or less makes a single
	// attempt.
	int currentTryNumber = 0;
	boolean success = false;
	while (!success) {
	    currentTryNumber++;
	    try {
		// try to lock table
		executeStatement(conn, "LOCK TABLE " + tableName
			+ " IN EXCLUSIVE MODE");
		// if LOCK TABLE completes, end the loop
		success = true;
	    } catch (SQLException e) {
		// With trialsNumber 3, failures 1 and 2 are logged and followed by a 1 s sleep. Failure 3
		// throws or gives up, so the added wait is at most (trialsNumber - 1) seconds.
		if (trialsNumber > currentTryNumber) {
		    trace.log("lockTableTryMultipleTimes",
			    "Attempt to lock the table " + tableName
			    + " failed at the " + currentTryNumber
			    + ". time");
		    trace.error("lockTableTryMultipleTimes", e);
		    // IMPORTANT : sleep here so that other threads can do their
		    // work
		    try {
			// An interrupt during the sleep is swallowed and the next attempt follows at once.
			Thread.sleep(1000);
		    } catch (Exception ee) {
		    }

		} else {
		    // With ignoreIfFailed the method returns normally without holding the lock, so callers
		    // cannot tell from the return that locking failed.
		    if (!ignoreIfFailed) {
			throw e;
		    } else {
			/*
			 * ignoreIfFailed is true, the method blocks the looping
			 * even if the trials goes past
			 */
			success = true;
		    }
		}
	    }
	}

    }

    // LOCK
    /**
     * Lock a table in share mode
     * 
     * @param tableName
     *                the table to lock
     * @param conn
     *                the connection to use
     * @throws SQLException
     *                 if the lock request fails
     */
    public static final void lockTableShared(Connection conn, String tableName)
    throws SQLException {
	executeStatement(conn, "LOCK TABLE " + tableName + " IN SHARE MODE");
    }

    // TABLE
    // DROP TABLE
    /**
     * Drop Table, checking it before if exists
     * 
     * @param tableName
     *                the table to drop
     * @throws SQLException
     *                 if the dropping operation fails
     */
    public static void dropTable(String tableName) throws SQLException {
	trace.entry("dropTable");
	trace.debug("dropTable", "tableName=" + tableName);
	ITransactionManager tx_mgr = TransactionManagerFactory
	.getTransactionManager();
	Connection connection = null;
	ITransaction tx = null;
	Statement stmt = null;
	// The caller's transaction is suspended so the DROP commits on its own, whatever the caller
	// later does with its work. It is resumed in the finally block only after end().
	if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    // Runs before begin(): checkTableExistence(String) opens and ends its own transaction
	    // through the same manager, so it must not run inside the one begun below.
	    boolean tableExist = checkTableExistence(tableName);
	    trace.debug("dropTable", "tableExistence=" + tableExist);
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction())
	    .getConnection();
	    if (tableExist) {
		stmt = connection.createStatement();
		stmt.executeUpdate("DROP TABLE " + tableName);
	    }
	    // The commit also runs when the table was absent, so the empty transaction is closed
	    // normally.
	    tx_mgr.commit();
	    trace.debug("dropTable", "table dropped");
	    trace.exit("dropTable");
	} catch (SQLException sqle) {
	    trace.log("dropTable", "Unable to drop table " + tableName);
	    tx_mgr.rollback();
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    // Order matters: the statement is closed, then the inner transaction is ended, and only
	    // then is the suspended transaction resumed.
	    close(stmt);
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
    }

    /**
     * Drop Table.
     * 
     * @param tableName
     *                the table to drop
     * @param connection
     *                the connection to use
     * @param ifCheckExistence
     *                if drop only the table if a check for existence
     *                successfully completes
     * @throws SQLException
     *                 if the dropping operation fails
     */
    public static void dropTable(String tableName, Connection connection,
	    boolean ifCheckExistence) throws SQLException {
	trace.entry("dropTable(String,Connection,boolean)");
	trace.debug("dropTable(String,Connection,boolean)", "tableName="
		+ tableName);
	Statement stmt = null;
	try {
	    // default is true since we want to drop the table
	    boolean tableExist = true;
	    // Without the check, DROP TABLE runs unconditionally and fails on a missing table.
	    if (ifCheckExistence) {
		tableExist = checkTableExistence(tableName, connection);
	    }

	    trace.debug("dropTable", "tableExistence=" + tableExist);
	    if (tableExist) {
		stmt = connection.createStatement();
		stmt.executeUpdate("DROP TABLE " + tableName);
	    }
	    trace.debug("dropTable(String,Connection,boolean)", "table dropped");
	    trace.exit("dropTable(String,Connection,boolean)");
	} catch (SQLException sqle) {
	    trace.log("dropTable(String,Connection,boolean)",
	    "Unable to drop table");
	    throw sqle;
	} finally {
	    close(stmt);
	}

    }

    // CHECK TABLE EXISTENCE
    /**
     * Check table existence.
     * 
     * @param tableName
     *                the table name to check
     * @param connection
     *                the connection to use
     * @return true if table exists
     * @throws SQLException
     *                 if any error occurs
     */
    public static final boolean checkTableExistence(String tableName,
	    Connection connection) throws SQLException {
	trace.trace("checkTableExistence(String,Connection)", tableName);
	// This overload trims the name first; the one without a connection does not.
	tableName = tableName.trim();
	// tableName must be SCHEMA.TABLE. With no dot, indexOf gives -1 and substring(0, -1) throws
	// StringIndexOutOfBoundsException. With more than one dot, everything after the first dot is
	// taken as the table name.
	int dotIndex = tableName.indexOf('.');
	// Both parts are upper-cased before being compared with syscat.tables, so a name stored there
	// in mixed case is not found. Quotes in the name are doubled by printString before they go
	// into the literal.
	String tabSchema = tableName.substring(0, dotIndex).toUpperCase();
	String tabName = tableName.substring(dotIndex + 1).toUpperCase();
	String sqlCheckTable = "SELECT tabname FROM syscat.tables WHERE "
	+ "tabschema = '" + printString(tabSchema) + "' " + " AND tabName = '"
	+ printString(tabName) + "'";
	trace.debug("checkTableExistence(String,Connection)", sqlCheckTable);
	Statement stmt = null;
	ResultSet rs = null;
	try {

	    stmt = connection.createStatement();
	    rs = stmt.executeQuery(sqlCheckTable);
	    boolean existsTable = rs.next();
	    return existsTable;
	} catch (SQLException sqle) {
	    trace.log("checkTableExistence(String,Connection)",
	    "Unable to check Table Existence");
	    throw sqle;
	} finally {
	    close(rs);
	    close(stmt);
	}
    }

    /**
     * Check table existence.
     * 
     * @param tableName
     *                the table name to check
     * @return true if table exists
     * @throws SQLException
     *                 if any error occurs
     */
    public static final boolean checkTableExistence(String tableName)
    throws SQLException {
	trace.trace("checkTableExistence", tableName);
	// Same rules as the connection overload: a dot is required and both parts are upper-cased. The
	// name is not trimmed here.
	int dotIndex = tableName.indexOf('.');
	String tabSchema = tableName.substring(0, dotIndex).toUpperCase();
	String tabName = tableName.substring(dotIndex + 1).toUpperCase();
	String sqlCheckTable = "SELECT tabname FROM syscat.tables WHERE "
	+ "tabschema = '" + printString(tabSchema) + "' " + " AND tabName = '"
	+ printString(tabName) + "'";
	trace.debug("checkTableExistence", sqlCheckTable);
	ITransactionManager tx_mgr = TransactionManagerFactory
	.getTransactionManager();
	Connection connection = null;
	ITransaction tx = null;
	Statement stmt = null;
	ResultSet rs = null;
	// The caller's transaction is suspended so the catalog query runs and commits in a transaction
	// of its own. The finally block ends that transaction and then resumes the caller's one.
	if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction())
	    .getConnection();
	    stmt = connection.createStatement();
	    rs = stmt.executeQuery(sqlCheckTable);
	    boolean existsTable = rs.next();
	    tx_mgr.commit();
	    return existsTable;
	} catch (SQLException sqle) {
	    tx_mgr.rollback();
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    close(rs);
	    close(stmt);
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
    }

    // CREATE TABLE
    /**
     * Create the table.
     * 
     * @param createSql
     *                the create sql statement to execute
     * @throws SQLException
     *                 if creation fails
     */
    public static void createTable(String createSql) throws SQLException {
	trace.entry("createTable(String)");
	trace.debug("createTable(String)", createSql);
	ITransactionManager tx_mgr = TransactionManagerFactory
	.getTransactionManager();
	Connection connection = null;
	ITransaction tx = null;
	if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction())
	    .getConnection();
	    createTable(createSql, connection);
	    tx_mgr.commit();
	    trace.trace("createTable(String)", "Table created");
	} catch (SQLException sqle) {
	    tx_mgr.rollback();
	    trace.log("createTable(String)", "Unable to create table");
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
	trace.exit("createTable(String)");
    }

    /**
     * Create the table.
     * 
     * @param createSql
     *                the create sql statement to execute.
     * @throws SQLException
     *                 if creation fails.
     */
    public static void createTable(String createSql, Connection conToUse)
    throws SQLException {
	trace.entry("createTable(String,Connection)");
	trace.debug("createTable(String,Connection)", createSql);
	Statement stmt = null;
	try {
	    stmt = conToUse.createStatement();
	    stmt.executeUpdate(createSql);
	    trace.trace("createTable(String, Connection)", "Table created");
	} catch (SQLException sqle) {
	    trace.log("createTable(String,Connection)",
	    "Unable to create table");
	    throw sqle;
	} finally {
	    close(stmt);
	}
	trace.exit("createTable(String,Connection)");
    }

    // ALTER TABLE
    /**
     * Alters the lock size of the table
     * 
     * @param tableName
     *                the table to alter
     * @param isTableLock
     *                true to set table lock false to set row lock
     * @throws SQLException
     *                 if any error occurs
     */
    public static void alterLockSizeTable(String tableName, boolean isTableLock)
    throws SQLException {
	trace.entry("alterLockSizeTable");
	trace.debug("alterLockSizeTable", "tableName=" + tableName,
		", isTableLock=" + isTableLock);
	ITransactionManager tx_mgr = TransactionManagerFactory
	.getTransactionManager();
	String lockType = isTableLock ? " TABLE " : " ROW ";
	Connection connection = null;
	ITransaction tx = null;
	Statement stmt = null;
	if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction())
	    .getConnection();
	    stmt = connection.createStatement();
	    stmt.executeUpdate("ALTER TABLE " + tableName + " LOCKSIZE "
		    + lockType);
	    tx_mgr.commit();
	    trace.debug("alterLockSizeTable", "table locked default applied");
	    trace.exit("alterLockSizeTable");
	} catch (SQLException sqle) {
	    trace.log("alterLockSizeTable", "Unable to alterLockSizeTable table "
		    + tableName);
	    tx_mgr.rollback();
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    close(stmt);
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
    }

    /**
     * Makes the table volatile which means the DB2 optimizer assumes there are
     * only 1 row or 0 rows in the table.
     * 
     * @param tableName
     *                the table to make volatile
     * @throws SQLException
     *                 if any error occur
     */
    public static void makeVolatileTable(String tableName) throws SQLException {
	trace.entry("makeVolatileTable");
	ITransactionManager tx_mgr = TransactionManagerFactory
	.getTransactionManager();
	Connection connection = null;
	ITransaction tx = null;
	Statement stmt = null;
	if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction())
	    .getConnection();
	    makeVolatileTable(tableName, connection);
	    tx_mgr.commit();
	    trace.exit("makeVolatileTable");
	} catch (SQLException sqle) {
	    trace.log("makeVolatileTable", "Unable to make volatile table "
		    + tableName);
	    tx_mgr.rollback();
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    close(stmt);
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
    }

    /**
     * Makes the table volatile which means the DB2 optimizer assumes there are
     * only 1 row or 0 rows in the table.
     * 
     * @param tableName
     *                the table to make volatile
     * @param conn
     *                the connection to use
     * @throws SQLException
     *                 if any error occur
     */
    public static void makeVolatileTable(String tableName, Connection conn)
    throws SQLException {
	trace.entry("makeVolatileTable");
	trace.debug("makeVolatileTable", "tableName=" + tableName);
	Statement stmt = null;
	try {
	    stmt = conn.createStatement();
	    stmt.executeUpdate("ALTER TABLE " + tableName + " VOLATILE CARDINALITY");
	    trace.debug("makeVolatileTable", "make volatile table applied");
	    trace.exit("makeVolatileTable");
	} catch (SQLException sqle) {
	    trace.log("makeVolatileTable", "Unable to make volatile table "
		    + tableName);
	    throw sqle;
	} finally {
	    close(stmt);
	}
    }

    // COLUMN GET METHOD

    // =======================BYTE=====================//

    /**
     * Get <code>Byte</code> value from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the index of the column containing the byte
     * @return the get value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <= 0 or>
     *                    number of columns
     */
    public static final Byte getByte(ResultSet rs, int paramIndex)
    throws SQLException {
	return new Byte(rs.getByte(paramIndex));
    }

    /**
     * Set <code>Object</code> value on a PreparedStatement.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Object dry value on the PreparedStatement
     */
    public static final void setObject(PreparedStatement statement,
	    int position, Object value) throws SQLException {
	statement.setObject(position, value);
    }

    // =======================BOOLEAN=====================//

    /**
     * Set <code>boolean</code> value on a PreparedStatement. In fact, this is
     * transform from boolean to short, as db2 don't have boolean type.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Boolean dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setBoolean(PreparedStatement statement,
	    int position, boolean value) throws SQLException {
	trace.debug("setBoolean", String.valueOf(value));
	// Booleans are stored as SMALLINT: true is 1 and false is 0.
	short booleanValue = value ? (short) 1 : (short) 0;
	statement.setShort(position, booleanValue);
    }

    /**
     * Set <code>Boolean</code> value on a PreparedStatement. In fact, this is
     * transform from boolean to short, as db2 don't have boolean type.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Boolean dry or null value on the PreparedStatement
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setOptBoolean(PreparedStatement statement,
	    int position, Boolean value) throws SQLException {
	trace.debug("setOptBoolean", String.valueOf(value));
	if (value == null) {
	    statement.setNull(position, Types.SMALLINT);
	} else {
	    setBoolean(statement, position, value.booleanValue());
	}
    }

    /**
     * Get <code>Boolean</code> value from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the index of the column containing the boolean
     * @return <code>Boolean</code> value, true if the column is 1, false
     *         otherwise
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Boolean getBoolean(ResultSet rs, int paramIndex)
    throws SQLException {
	// Only the value 1 reads as true; 2 or -1 read as false. SQL NULL also reads as false, because
	// getShort returns 0 for it.
	return new Boolean(rs.getShort(paramIndex) == 1);
    }

    /**
     * Get <code>Boolean</code> value from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param columnName
     *                the name of the column containing the boolean
     * @return <code>Boolean</code> value, true if the column is 1, false
     *         otherwise
     * @exception SQLException
     *                    if cannot retrieve the value or the column is not
     *                    found
     */
    public static final Boolean getBoolean(ResultSet rs,
	    String columnName)
    throws SQLException {
	return new Boolean(rs.getShort(columnName) == 1);
    }

    /**
     * Get <code>Boolean</code> value from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the index of the column containing the boolean
     * @return <code>Boolean</code> value, true if the column is 1, null if
     *         it is null in the result set, false otherwise
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <= 0 or>
     *                    number of columns
     */
    public static final Boolean getOptBoolean(ResultSet rs, int paramIndex)
    throws SQLException {
	short ret = rs.getShort(paramIndex);
	// wasNull refers to the last column read, so it must come right after the getShort on the same
	// column.
	if (rs.wasNull()) {
	    return null;
	} else {
	    return new Boolean(ret == 1);
	}
    }

    // =========================INTEGER

    /**
     * Get the not null <code>int</code> from the result set.
     * 
     * @param rs
     *                the result set from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return the Integer value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or >
     *                    number of columns
     */
    public static int getInteger(ResultSet rs, int paramIndex)
    throws SQLException {
	return rs.getInt(paramIndex);
    }

    /**
     * Get the optional <code>Integer</code> from the result set.
     * 
     * @param rs
     *                the ResultSet from which to get the value.
     * @param paramIndex
     *                the column index in the query.
     * @return the <Code>Integer</code> value, null if it is null in the result
     *         set
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Integer getOptInteger(ResultSet rs, int paramIndex)
    throws SQLException {
	int ret = rs.getInt(paramIndex);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return new Integer(ret);
	}
    }

    /**
     * Get the optional <code>int</code> from the result set, if not found,
     * return the passed default value.
     * 
     * @param rs
     *                the result set from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @param valueIfNull
     *                the value to return in case of null returned
     * @return the optional <code>int</code> from the result set
     * @exception SQLException
     *                    any SQLExcpetion
     */
    public static int getOptInt(ResultSet rs, int paramIndex, int valueIfNull)
    throws SQLException {
	int ret = rs.getInt(paramIndex);
	if (rs.wasNull()) {
	    return valueIfNull;
	} else {
	    return ret;
	}
    }

    /**
     * Get <code>Timestamp</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>Timestamp</code> value, null if it is null in the result
     *         set
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Timestamp getOptTimestamp(ResultSet rs, int paramIndex)
    throws SQLException {
	// Read in the JVM default zone, unlike getOptGmtTimestamp, which reads with GMT_CAL.
	Timestamp timestamp = rs.getTimestamp(paramIndex);
	if (rs.wasNull() == true) {
	    return null;
	} else {
	    return timestamp;
	}
    }

    /**
     * Get UTC/GMT timestamp from ResultSet
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return the value of the column, null if the value is SQL NULL
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Timestamp getGmtTimestamp(ResultSet rs, int paramIndex)
    throws SQLException {
	// getTimestamp already returns null for SQL NULL, so no wasNull check is needed.
	return rs.getTimestamp(paramIndex, GMT_CAL);
    }

    /**
     * Get <code>Timestamp</code> from UTC/GMT timezone ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>Timestamp</code> value, null if it is null in the
     *         resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Timestamp getOptGmtTimestamp(ResultSet rs, int paramIndex)
    throws SQLException {
	Timestamp timestamp = rs.getTimestamp(paramIndex, GMT_CAL);
	if (rs.wasNull() == true) {
	    return null;
	} else {
	    return timestamp;
	}
    }

    // ====================Long =========================

    /**
     * Get <code>long</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param i
     *                the column index in the query
     * @return <code>long</code> value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final long getLong(ResultSet rs, int i) throws SQLException {
	return rs.getLong(i);
    }

    /**
     * Get <code>Long</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>Long</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Long getOptLong(ResultSet rs, int paramIndex)
    throws SQLException {
	long ret = rs.getLong(paramIndex);
	if (rs.wasNull() == true) {
	    return null;
	} else {
	    return new Long(ret);
	}
    }

    // =======================SHORT=====================//

    /**
     * Get <code>Short</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>Short</code> value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Short getShort(ResultSet rs, int paramIndex)
    throws SQLException {
	return new Short(rs.getShort(paramIndex));
    }

    /**
     * Get <code>Short</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>Short</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static Short getOptShort(ResultSet rs, int paramIndex)
    throws SQLException {
	short ret = rs.getShort(paramIndex);
	if (rs.wasNull() == true) {
	    return null;
	} else {
	    return new Short(ret);
	}
    }

    // =========================FLOAT

    /**
     * Get the not null <code>float</code> from the result set.
     * 
     * @param rs
     *                the result set from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return the float value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or >
     *                    number of columns
     */
    public static final float getFloat(ResultSet rs, int paramIndex)
    throws SQLException {
	return rs.getFloat(paramIndex);
    }

    /**
     * Get the optional <code>float</code> from the result set.
     * 
     * @param rs
     *                the ResultSet from which to get the value.
     * @param paramIndex
     *                the column index in the query.
     * @return the <Code>Float</code> value, null if it is null in the result
     *         set
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Float getOptFloat(ResultSet rs, int paramIndex)
    throws SQLException {
	float ret = rs.getFloat(paramIndex);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return new Float(ret);
	}
    }

    /**
     * Get the optional <code>double</code> from the result set.
     * 
     * @param rs
     *                the ResultSet from which to get the value.
     * @param paramIndex
     *                the column index in the query.
     * @return the <Code>Double</code> value, null if it is null in the result
     *         set
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Double getOptDouble(ResultSet rs, int paramIndex)
    throws SQLException {
	double ret = rs.getDouble(paramIndex);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return new Double(ret);
	}
    }

    /**
     * Get the not null <code>double</code> from the result set.
     * 
     * @param rs
     *                the result set from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return the Double value
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or >
     *                    number of columns
     */
    public static final Double getDouble(ResultSet rs, int paramIndex)
    throws SQLException {
	return new Double(rs.getDouble(paramIndex));
    }

    // ==============STRING=====================//

    /**
     * Get <code>String</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>String</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static String getString(ResultSet rs, int paramIndex)
    throws SQLException {
	return rs.getString(paramIndex);
    }

    /**
     * Get <code>String</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>String</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static String getOptString(ResultSet rs, int paramIndex)
    throws SQLException {
	return rs.getString(paramIndex);
    }

    /**
     * Get <code>String</code> from ResultSet.
     * 
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>String</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static String getOptCString(ResultSet rs, int paramIndex)
    throws SQLException {
	String ret = rs.getString(paramIndex);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return ret;
	}
    }

    /**
     * Get trimmed <code>String</code> from ResultSet.
     * 
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param paramIndex
     *                the column index in the query
     * @return <code>String</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static String getOptCStringTrimmed(ResultSet rs, int paramIndex)
    throws SQLException {
	String ret = rs.getString(paramIndex);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return ret.trim();
	}
    }

    // SET METHOD ================================

    /**
     * Set <code>null</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param typeName
     *                the SQL type describing the type of value to put
     * @exception SQLException
     *                    if typeName is not valid or if cannot retrieve the
     *                    values after the column to set
     */
    public static final void setNull(PreparedStatement stmt, int position,
	    int typeName) throws SQLException {
	trace.debug("setNull", String.valueOf(typeName));
	stmt.setNull(position, typeName);
    }

    // ================LONG==================//

    /**
     * Set <code>long</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the long dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setLong(PreparedStatement stmt, int position,
	    long value) throws SQLException {
	trace.debug("setLong", String.valueOf(value));
	stmt.setLong(position, value);
    }

    /**
     * Set <code>Long</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the long dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptLong(PreparedStatement stmt, int position,
	    Long value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.BIGINT);
	} else {
	    setLong(stmt, position, value.longValue());
	}
    }

    // ================INT==================//
    /**
     * Set <code>int</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the int dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setInteger(PreparedStatement stmt, int position,
	    int value) throws SQLException {
	trace.debug("setInt", String.valueOf(value));
	stmt.setInt(position, value);
    }

    /**
     * Set <code>Integer</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Integer dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptInteger(PreparedStatement stmt,
	    int position, Integer value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.INTEGER);
	} else {
	    setInteger(stmt, position, value.intValue());
	}
    }

    // ==================STRING=========================//
    /**
     * Set <code>String</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the String dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setString(PreparedStatement stmt, int position,
	    String value) throws SQLException {
	trace.debug("setString", value);
	stmt.setString(position, value);
    }
    
    /**
     * Set <code>String</code> value on a PreparedStatement, cutting it to at
     * most maxLen characters.
     */
    public static final void setString(PreparedStatement stmt, int position,
    	    String value, int maxLen) throws SQLException {
        	//TODO add a warning in case of trimming
        	    if (value.length() > maxLen) {
        	    	// Cuts by UTF-16 char count, unlike setOptString(..., maxLen), which counts
        	    	// UTF-8 bytes. A null value throws NullPointerException on length().
        	    	value = value.substring(0, maxLen);
        	    }
    	    setString(stmt, position, value);
        }
    
    /**
     * Set <code>String</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the String dry or null value on the PreparedStatement
     * @param maxLen
     * 				  the max length in UTF-8 bytes of the value supported 
     *                 
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptString(PreparedStatement stmt, int position,
	    String value, int maxLen) throws SQLException {
    	if (value == null) {
    	    setNull(stmt, position, Types.VARCHAR);
    	} else {
    		// maxLen is in UTF-8 bytes. "héllo" with maxLen 2 is stored as "h".
    		setString(stmt, position, trimToMaxNBytes(value, maxLen));
    	}
    }
    
    /**
    * Set <code>String</code> value on a PreparedStatement.
    * 
    * @param stmt
    *                the PreparedStatement to use as receiver
    * @param position
    *                the index of the receiving parameter
    * @param value
    *                the String value on the PreparedStatement
    *                 
    * @throws SQLException
    *                 if cannot retrieve the values after the column to set
    */
       public static final void setOptString(PreparedStatement stmt, int position,
	    String value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.VARCHAR);
	} else {
	    setString(stmt, position, value);
	}
    }

    /**
    * Set <code>String</code> value on a PreparedStatement.
    * 
    * @param stmt
    *                the PreparedStatement to use as receiver
    * @param position
    *                the index of the receiving parameter
    * @param value
    *                the String value on the PreparedStatement
    * @param maxLen
   	*                the max length in UTF-8 bytes of the value supported                
    * @throws SQLException
    *                 if cannot retrieve the values after the column to set
    */
    public static final void setOptCString(PreparedStatement stmt,
	    int position, String value, int maxLen) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.CHAR);
	} else {
		// Same byte cut as setOptString, but a null is sent as CHAR rather than VARCHAR.
		setString(stmt, position, trimToMaxNBytes(value, maxLen));
	}
    }

    /**
    * Set <code>String</code> value on a PreparedStatement.
    * 
    * @param stmt
    *                the PreparedStatement to use as receiver
    * @param position
    *                the index of the receiving parameter
    * @param value
    *                the String value on the PreparedStatement
    *                 
    * @throws SQLException
    *                 if cannot retrieve the values after the column to set
    */
    public static final void setOptCString(PreparedStatement stmt,
	    int position, String value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.CHAR);
	} else {
	    setString(stmt, position, value);
	}
    }

    // ================TIMESTAMP======================//
    /**
     * Set <code>Timestamp</code> value on a PreparedStatement.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Timestamp dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setTimestamp(PreparedStatement statement,
	    int position, Timestamp value) throws SQLException {
	trace.debug("setTimestamp", String.valueOf(value));
	statement.setTimestamp(position, value);
    }

    /**
     * Set optional <code>Timestamp</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the Timestamp dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptTimestamp(PreparedStatement stmt,
	    int position, Timestamp value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.TIMESTAMP);
	} else {
	    setTimestamp(stmt, position, value);
	}
    }

    /**
     * Set <code>Timestamp</code> value on a PreparedStatement as UTC/GMT.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the timestamp dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setGmtTimestamp(PreparedStatement stmt,
	    int position, Timestamp value) throws SQLException {
	// Unlike setTimestamp, the value is written as UTC through GMT_CAL. A null value reaches the
	// driver as is; use setOptGmtTimestamp for nulls.
	trace.debug("setGmtTimestamp", formatDate(value));
	stmt.setTimestamp(position, value, GMT_CAL);
    }

    /**
     * Set <code>Timestamp</code> value on a PreparedStatement as UTC/GMT.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the timestamp dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptGmtTimestamp(PreparedStatement stmt,
	    int position, Timestamp value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.TIMESTAMP);
	} else {
	    setGmtTimestamp(stmt, position, value);
	}
    }

    // =====================SQLDATA======================

    /**
     * Set <code>java.sql.Date</code> value on a PreparedStatement. Stores the
     * date in UTC time.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the java.sql.Date dry or null value on the
     *                PreparedStatement
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setGmtSqlDate(PreparedStatement statement,
	    int position, java.sql.Date value) throws SQLException {
	// The trace comes before the null test; formatDay returns null for a null value.
	trace.debug("setGmtSqlDate", formatDay(value));
	if (value == null) {
	    statement.setNull(position, Types.DATE);
	} else {
	    statement.setDate(position, value, GMT_CAL);
	}
    }

    /**
     * Get <code>Time</code> from ResultSet.
     * 
     * @param rs
     *                the ResultSet from which to get the value
     * @param i
     *                the column index in the query
     * @return <code>Time</code> value, null if it is null in the resultSet
     * @exception SQLException
     *                    if any error occurs
     */
    public static final Time getGmtSqlTime(ResultSet rs, int i)
    throws SQLException {
	return rs.getTime(i, GMT_CAL);
    }

    /**
     * Set <code>java.sql.Time</code> value on a PreparedStatement. Stores the
     * date in UTC time.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the java.sql.Time dry or null value on the
     *                PreparedStatement
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setGmtSqlTime(PreparedStatement statement,
	    int position, Time value) throws SQLException {
	if (value == null) {
	    statement.setNull(position, Types.TIME);
	} else {
	    statement.setTime(position, value, GMT_CAL);
	}
    }

    // ====================SHORT=====================

    /**
     * Set <code>Short</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the short dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setShort(PreparedStatement stmt, int position,
	    Short value) throws SQLException {
	trace.debug("setShort", String.valueOf(value));
	// A null Short throws NullPointerException; use setOptShort.
	stmt.setShort(position, value.shortValue());
    }

    /**
     * Set <code>Short</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the short dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptShort(PreparedStatement stmt, int position,
	    Short value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.SMALLINT);
	} else {
	    stmt.setShort(position, value.shortValue());
	}
    }

    // ===================FLOAT======================

    /**
     * Set <code>Float</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the float dry value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setFloat(PreparedStatement stmt, int position,
	    float value) throws SQLException {
	trace.debug("setFloat", String.valueOf(value));
	stmt.setFloat(position, value);
    }

    /**
     * Set <code>Float</code> value on a PreparedStatement.
     * 
     * @param stmt
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the float dry or null value on the PreparedStatement
     * @throws SQLException
     *                 if cannot retrieve the values after the column to set
     */
    public static final void setOptFloat(PreparedStatement stmt, int position,
	    Float value) throws SQLException {
	if (value == null) {
	    setNull(stmt, position, Types.REAL);
	} else {
	    setFloat(stmt, position, value.floatValue());
	}
    }

    // ===================TIMESTAMP SQL STATEMENT====================

    /**
     * Translates a java.util.Date object into the timestamp for the database in
     * UTC.
     * 
     * @param date
     *                the java date to transform into the database timestamp
     * @return a String formatted for the insert command for a timestamp in DB2
     *         in UTC valid for inserting the date
     */
    public static final String printGmtDate(Date date) {
	return (APO + formatDate(date) + APO);
    }

    /**
     * Returns a string to print the <code>CURRENT TIMESTAMP - CURRENT
     * TIMEZONE</code> expressed as DB2 UDB valid statement.
     * 
     * @return a fitting string to be inserted into the SQL statement
     */
    public static final String printCurrentTimestamp() {
	// DB2 expression text, not a value. It is meant to be placed straight into SQL, as in
	// getCurrentGmtTimestamp.
	return "CURRENT TIMESTAMP - CURRENT TIMEZONE";
    }

    /**
     * Formats a <code>Date</code> in UTC, using the formatting pattern defined
     * by {@link #dbDateFormat dbDateFormat attribute}
     * 
     * @param date
     *                a <code>Date</code> to format, may be null.
     * @return the date formatted or null if the parameter date was null.
     */
    public synchronized static String formatDate(Date date) {
	// Null is passed through so callers can trace values that may be null; printGmtDate then gives
	// 'null' in quotes.
	return (date == null ? null : GMT_DATE_FORMAT.format(date));
    }

    /**
     * Formats a <code>Date</code> in UTC, using the formatting pattern defined
     * by {@link #dbDateFormatWithoutMs dbDateFormatWithoutMs attribute}
     * 
     * @param date
     *                a <code>Date</code> to format, may be null.
     * @return the date formatted or null if the parameter date was null.
     */
    public synchronized static String formatDateTime(Date date) {
	return (date == null ? null : GMT_DATE_TIME_FORMAT.format(date));
    }

    /**
     * Formats a <code>Date</code> with day precision, using the formatting
     * pattern defined by {@link #dbDayFormat dbdayformat attribute}
     * 
     * @param date
     *                a <code>Date</code> to format, may be null.
     * @return the date formatted or null if the parameter date was null.
     */
    public synchronized static String formatDay(Date date) {
	return (date == null ? null : GMT_DAY_FORMAT.format(date));
    }
	
    /**
     * Formats a <code>Date</code> in the default time zone using
     * {@link #dbDateFormat}; null if the date is null.
     */
    public synchronized static String formatDateNoTZ(Date date) {
        // The DEFAULT_* formats took the default zone when they were built. A later
        // TimeZone.setDefault does not change what they print.
        return (date == null ? null : DEFAULT_DATE_FORMAT.format(date));
    }

    /**
     * Formats a <code>Date</code> in the default time zone using
     * {@link #dbDateFormatWithoutMs}; null if the date is null.
     */
    public synchronized static String formatDateTimeNoTZ(Date date) {
        return (date == null ? null : DEFAULT_DATE_TIME_FORMAT.format(date));
    }

    /**
     * Formats a <code>Date</code> in the default time zone using
     * {@link #dbDayFormat}; null if the date is null.
     */
    public synchronized static String formatDayNoTZ(Date date) {
        return (date == null ? null : DEFAULT_DAY_FORMAT.format(date));
    }
    /**
     * Parses a <code>String</code> object to obtain a date using the pattern
     * defined in {@link #dbDateFormat dbDateFormat attribute}
     * 
     * @return the date converted
     * @param dateString <code>String</code> to parse to obtain the
     *                date.
     * @throws IllegalArgumentException if the <code>dateString</code> is in an invalid
     *                 format as of {@link #dbDateFormat dbDateFormat
     *                 attribute}
     */
    public synchronized static Date parseDate(String dateString) {
	try {
	    return GMT_DATE_FORMAT.parse(dateString);
	} catch (ParseException pe) {
		trace.error("parseDate", pe);
	    throw new IllegalArgumentException("input not valid "+dateString);
	}
    }

    /**
     * Parses a <code>String</code> object to obtain a timestamp using the pattern
     * defined in {@link #dbDateFormatWithoutMs dbDateFormatWithoutMs attribute}
     * followed by a dot and the fraction of second, which is padded to
     * nanoseconds.
     * 
     * @return the timestamp converted
     * @param dateString <code>String</code> to parse to obtain the
     *                timestamp.
     * @throws IllegalArgumentException if the <code>dateString</code> is in an invalid
     *                 format
     */
    public synchronized static Timestamp parseTimestamp(String dateString) {
        try {
            // The input must contain a '.'. Without one, lastIndexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException, not the IllegalArgumentException that the javadoc
            // names.
            int secIndex = dateString.lastIndexOf('.');
            String dateSec = dateString.substring(0, secIndex);
            String nano = dateString.substring(secIndex + 1, dateString
        	    .length());
            // Right-pads the fraction to nine digits so it reads as nanoseconds: ".123" becomes
            // 123000000 ns, ".5" becomes 500000000 ns.
            for (int i = nano.length(); i < 9; ++i) {
        	nano += '0';
            }
            // The seconds part is parsed in UTC. setNanos then replaces the millisecond part taken
            // from it.
            Timestamp res = new Timestamp(GMT_DATE_TIME_FORMAT.parse(dateSec)
        	    .getTime());
            // A non-numeric fraction throws NumberFormatException here. That is an
            // IllegalArgumentException but is not logged like a ParseException.
            res.setNanos(Integer.parseInt(nano));
            return res;
        } catch (ParseException pe) {
    	trace.error("parseTimestamp", pe);
            throw new IllegalArgumentException("input not valid "+ dateString);
        }
    }

    /**
     * Parses a <code>String</code> object to obtain a day using the pattern
     * defined in {@link #dbDayFormat dbDayFormat attribute}
     * 
     * @return the day as a date converted
     * @param dateString <code>String</code> to parse to obtain the
     *                 day as date.
     * @throws IllegalArgumentException if the <code>dateString</code> is in an invalid
     *                 format as of {@link #dbDayFormat dbDayFormat
     *                 attribute}
     */
    public synchronized static Date parseDay(String dateString) {
	try {
	    return GMT_DAY_FORMAT.parse(dateString);
	} catch (ParseException pe) {
		trace.error("parseDay", pe);
		throw new IllegalArgumentException("input not valid "+dateString);
	}
    }

    /**
     * Set the time of day to 00:00:00.000.
     * 
     * @param calendar
     *            the calendar to remove the time of day
     */
    public static void removeTimeOfDay(Calendar calendar) {
	calendar.set(Calendar.HOUR_OF_DAY, 0);
	calendar.set(Calendar.MINUTE, 0);
	calendar.set(Calendar.SECOND, 0);
	calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Set the time of day to 00:00:00.000.
     * 
     * @param date
     *            the date to remove time of day, must not be null
     */
    public static void removeTimeOfDay(Date date) {
	// Uses the default zone and changes the given Date in place. A null date throws
	// NullPointerException.
	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date);
	removeTimeOfDay(calendar);
	date.setTime(calendar.getTime().getTime());
    }

    /**
     * Set the time of day to 00:00:00.000 in the UTC timezone.
     * 
     * @param date
     *                the date to remove time of day, must not be null
     */
    public static void removeTimeOfDayInUtcTimezone(Date date) {
	// Changes the given Date in place. clearTimeOfDay does the same cut in UTC but returns a new
	// Date.
	TimeZone timeZone = TimeZone.getTimeZone("UTC");
	Calendar calendar = Calendar.getInstance(timeZone);
	calendar.setTime(date);
	removeTimeOfDay(calendar);
	date.setTime(calendar.getTime().getTime());
    }

    /**
     * Clear the time of day to 00:00:00.000 in the UTC timezone.
     * 
     * @param date
     *                the date to clear the time of day from
     * @return a date with the day precision only (with time set to 00:00:00.000)
     */
    public static Date clearTimeOfDay(Date date) {
	// The argument is left unchanged and a new Date is returned.
	Calendar calendar = Calendar.getInstance(TZ);
	calendar.setTime(date);
	removeTimeOfDay(calendar);
	return calendar.getTime();
    }

    /**
     * Compare two <code>Date</code> objects keeping the day precision. This
     * methods compares timestamps to day precision
     * @param tz the timezone that must be used
     * 
     * @param date1
     *                the first date to compare
     * @param date2
     *                the second date to compare
     * @return a negative integer, zero, or a positive integer as the first
     *         Date argument is less then, equal to, or greater then the second
     *         Date argument.
     */
    public static int compareDatesWithDayPrecision(TimeZone tz, Date date1,
	    Date date2) {
	Calendar calendar = Calendar.getInstance(tz);
	calendar.setTime(date1);
	// The year is compared first, and day-of-year only within the same year. 2012-12-31 against
	// 2013-01-01 gives a negative result even though day 366 is larger than day 1.
	Integer year = new Integer(calendar.get(Calendar.YEAR));
	Integer day = new Integer(calendar.get(Calendar.DAY_OF_YEAR));
	calendar.setTime(date2);
	if (year.equals(new Integer(calendar.get(Calendar.YEAR)))) {// years are the same
	    return day.compareTo(new Integer(calendar.get(Calendar.DAY_OF_YEAR)));
	} else {
	    return year.compareTo(new Integer(calendar.get(Calendar.YEAR)));
	}
    }

    /**
     * Compare two <code>Date</code> objects keeping the day precision using
     * the current default time zone. This methods compares timestamps to day
     * precision.
     * 
     * @param date1
     *                the first date to compare
     * @param date2
     *                the second date to compare
     * @return a negative integer, zero, or a positive integer as the first
     *         Date argument is less then, equal to, or greater then the second
     *         Date argument.
     */
    public static int compareDatesWithDayPrecision(Date date1, Date date2) {
	return compareDatesWithDayPrecision(TimeZone.getDefault(), date1,
		date2);
    }

    /**
     * Prints a <code>Date</code> as a String to be used in a DB2 UDB trusted
     * statement.
     * 
     * @param date
     *                <code>Date</code> to print.
     * @return the String containing the quoted date parameter.
     */
    public static final String printDay(Date date) {
	return (APO + formatDay(date) + APO);
    }

    /**
     * Return the database expression to identify the dummy table which can be
     * queried for system date.
     * 
     * @return the database expression to identify the dummy table which can be
     *         queried for system date.
     */
    public static final String printDummyTable() {
	return "sysibm.sysdummy1";
    }

    /**
     * Creates the NEXTVAL FOR command for fetching the next value from the
     * DB2 UDB sequence identified by the sequenceName parameter.
     * 
     * @param sequenceName -
     *                the name of the sequence to use.
     * @return a string holding the next command to be used in a trusted SQL
     *         statement.
     */
    public static final String printSequence(String sequenceName) {
	return "NEXTVAL FOR " + sequenceName;
    }

    /**
     * Prints the string using the currently used quoting convention given an
     * unquoted string. This string can be used directly in a trusted statement
     * even if the value contains invalid sql convention characters such as the '
     * (apostrophe). This will be translated to ''.
     * 
     * @param s
     *                the <code>String</code> to print as a valid DB2 UDB
     *                string in a SQL statement.
     * @return the <code>String</code> with replaced invalid sql values.
     */
    public static final String printString(String s) {
	// Doubles every apostrophe so the value can sit inside a '...' SQL literal, for example O'Neil
	// becomes O''Neil. Strings without an apostrophe are returned as the same instance.
	int index = s.indexOf(APO);
	if (index == -1) {
	    // if don't need to make changes don't waste time
	    return s;
	}

	// The capacity is only a starting size; the buffer grows when there is more than one
	// apostrophe.
	StringBuffer buffer = new StringBuffer(s.length() + 1);
	int offset = 0;
	while (index != -1) {
	    buffer.append(s.substring(offset, index));
	    buffer.append(APO);
	    // offset is set to the apostrophe itself, not past it, so the next append copies that
	    // apostrophe a second time. This doubles it without a separate append. For O'Neil the
	    // appends are "O", "'", then "'Neil".
	    offset = index;
	    index = s.indexOf(APO, index + 1);
	}
	buffer.append(s.substring(offset));
	return buffer.toString();
    }

    /**
     * Creates the string to use to express the maximum timestamp in query.
     * 
     * @return the db timestamp for expiration of delimited intervals.
     */
    public static final String printMaxTimestamp() {
	return printGmtDate(GMT_MAX_END_TIMESTAMP);
    }

    /**
     * Creates the string to use to express the minimum timestamp in query.
     * 
     * @return the minimum db timestamp.
     */
    public static final String printMinTimestamp() {
	return printGmtDate(GMT_MIN_END_TIMESTAMP);
    }

    /**
     * Adds the field described as integers to the timestamp passed as
     * parameters.
     * 
     * @param ts
     *                the timestamp to add the time to.
     * @param days
     *                number of days to add.
     * @param hours
     *                number of hours to add.
     * @param minutes
     *                number of minutes to add.
     * @return a new timestamp to be used to termine delimited intervals or
     *         anyway timestamp computations.
     */
    public static final Timestamp addTime(Timestamp ts, int days, int hours,
	    int minutes) {
	GregorianCalendar calendar = new GregorianCalendar(TZ);
	calendar.setTime(ts);
	// Fields are added in a UTC calendar, so a day is always 24 hours, with no daylight-time
	// shift. The result is built from millis, so nanos below the millisecond in ts are lost.
	calendar.add(Calendar.DATE, days);
	calendar.add(Calendar.HOUR, hours);
	calendar.add(Calendar.MINUTE, minutes);
	return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * Adds the field described as integers to the timestamp passed as
     * parameters.
     * 
     * @param ts
     *                the timestamp to add the time to.
     * @param days
     *                number of days to add.
     * @param hours
     *                number of hours to add.
     * @param minutes
     *                number of minutes to add.
     * @param seconds
     *                number of seconds to add.
     * @param miliseconds
     *                number of milliseconds to add.
     * @return a new timestamp to be used to termine delimited intervals or
     *         anyway timestamp computations.
     */
    public static final Timestamp addTime(Timestamp ts, int days, int hours,
	    int minutes, int seconds, int miliseconds) {
	// Same as the four-argument form, with seconds and milliseconds added last. Each field carries
	// over into the larger ones: 90 seconds adds 1 minute 30 s.
	GregorianCalendar calendar = new GregorianCalendar(TZ);
	calendar.setTime(ts);
	calendar.add(Calendar.DATE, days);
	calendar.add(Calendar.HOUR, hours);
	calendar.add(Calendar.MINUTE, minutes);
	calendar.add(Calendar.SECOND, seconds);
	calendar.add(Calendar.MILLISECOND, miliseconds);
	return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * Adds the field described as integers to the date passed as parameters.
     * 
     * @param date
     *                the date to add the time to.
     * @param days
     *                number of days to add.
     * @param hours
     *                number of hours to add.
     * @param minutes
     *                number of minutes to add.
     * @return a new date to be used to termine delimited intervals or
     *         anyway date computations.
     */
    public static final Date addTime(Date date, int days, int hours, int minutes) {
	GregorianCalendar calendar = new GregorianCalendar(TZ);
	calendar.setTime(date);
	calendar.add(Calendar.DATE, days);
	calendar.add(Calendar.HOUR, hours);
	calendar.add(Calendar.MINUTE, minutes);
	return calendar.getTime();
    }

    /**
     * Adds the field described as integers to the date passed as parameters.
     * 
     * @param date
     *                the date to add the time to.
     * @param years
     *                number of years to add.
     * @param months
     *                number of months to add.
     * @param days
     *                number of days to add.
     * @param hours
     *                number of hours to add.
     * @param minutes
     *                number of minutes to add.
     * @return a new date to be used to termine delimited intervals or
     *         anyway date computations.
     */
    public static final Date addTime(Date date, int years, int months,
	    int days, int hours, int minutes) {
	// Years are added before months, and each add clamps to the month's end. 2012-02-29 plus 1
	// year gives 2013-02-28. 2013-01-31 plus 1 month gives 2013-02-28.
	GregorianCalendar calendar = new GregorianCalendar(TZ);
	calendar.setTime(date);
	calendar.add(Calendar.YEAR, years);
	calendar.add(Calendar.MONTH, months);
	calendar.add(Calendar.DATE, days);
	calendar.add(Calendar.HOUR, hours);
	calendar.add(Calendar.MINUTE, minutes);
	return calendar.getTime();
    }

    /**
     * Fills the nanoseconds of Timestamp with 9 to establish the upper range
     * cap.
     * 
     * @param date
     *                the date to set the end of range cap.
     * @return the filled timestamp
     */
    public static Timestamp padDateToTimestampWith9s(Date date) {
	// A Timestamp built from millis already carries the millisecond in its nanos, for example .123
	// s gives 123000000 ns.
	Timestamp timestamp = new Timestamp(date.getTime());
	// Adding 999999 moves to the last nanosecond of that millisecond: 123000000 becomes 123999999.
	// The result stays below one second, so setNanos accepts it.
	timestamp.setNanos(timestamp.getNanos() + 999999);
	return timestamp;
    }

    // FixedChar utility methods

    // ============SET FIXEDCHAR METHODS=======
    /**
     * Set Char value on a PreparedStatement.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the char dry value on the PreparedStatement
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setChar(PreparedStatement statement,
	    int position, String value) throws SQLException {
	trace.debug("setChar", value);
	// Trailing and leading blanks are removed before storing. A null value throws
	// NullPointerException; use setOptChar.
	statement.setString(position, value.trim());
    }

    /**
     * Set Char value on a PreparedStatement.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the char dry or null value on the PreparedStatement
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setOptChar(PreparedStatement statement,
	    int position, String value) throws SQLException {
	trace.debug("setOptChar", value);
	if (value == null) {
	    statement.setNull(position, Types.VARCHAR);
	} else {
	    statement.setString(position, value.trim());
	}
    }

    // ============GET FIXEDCHAR METHODS=======
    /**
     * Get Char value on a Result set
     * 
     * @param rs
     *                the result set to read from
     * @param i
     *                the index of the column
     * @return the trimmed char value
     * @exception SQLException
     *                    if cannot retrieve the value
     */
    public static final String getChar(ResultSet rs, int i)
    throws SQLException {
	// Fixed CHAR columns come back padded with blanks, and trim removes them. A SQL NULL throws
	// NullPointerException here; use getOptChar.
	return rs.getString(i).trim();
    }

    /**
     * Get Char value on a Result set, this is used for retrieveing fixed char.
     * 
     * @param rs
     *                the result set to read from
     * @param i
     *                the index of the column
     * @return the trimmed char value, null if it is null in the result set
     * @exception SQLException
     *                    if cannot retrieve the value
     */
    public static final String getOptChar(ResultSet rs, int i)
    throws SQLException {
	String ret = rs.getString(i);
	if (rs.wasNull()) {
	    return null;
	}
	return ret.trim();
    }

    // ==================DATE METHODS================
    /**
     * Set <code>Date</code> value on a PreparedStatement
     * 
     * @param statement
     *                The PreparedStatement to use as receiver.
     * @param position
     *                the index of the receiving parameter.
     * @param value
     *                the <code>Date</code> dry value on the
     *                PreparedStatement
     * @exception SQLException
     *                If cannot retrieve the values after the column to set.
     */
    public static final void setDateTime(PreparedStatement statement,
	    int position, Date value) throws SQLException {
	trace.debug("setDateTime", formatDate(value));
	Timestamp timestamp = getDbTimestamp(value);
	statement.setTimestamp(position, timestamp);
    }

    /**
     * Set <code>Date</code> value on a PreparedStatement
     * 
     * @param statement
     *                The PreparedStatement to use as receiver.
     * @param position
     *                the index of the receiving parameter.
     * @param value
     *                the <code>Date</code> dry or null value on the
     *                PreparedStatement
     * @exception SQLException
     *                If cannot retrieve the values after the column to set.
     */

    public static final void setOptDateTime(PreparedStatement statement,
	    int position, Date value) throws SQLException {
	// formatDate accepts null, so tracing before the null test is allowed.
	trace.debug("setOptDateTime", formatDate(value));
	if (value == null) {
	    statement.setNull(position, Types.TIMESTAMP);
	} else {
	    setDateTime(statement, position, value);
	}
    }

    // ==================ResultSet DATE METHODS================
    /**
     * Get the <code>Date</code> from ResultSet.
     * 
     * @param rs
     *                the result set from which to get the value
     * @param i
     *                the index of the column containing the date
     * @return the value of the column
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Date getDateTime(ResultSet rs, int i)
    throws SQLException {
	// Read in the default zone, then moved back by getDbDate, which pairs with setDateTime's
	// getDbTimestamp.
	Timestamp ret = rs.getTimestamp(i);
	return getDbDate(ret);
    }

    /**
     * Get the optional <code>Date</code> from the result set.
     * 
     * @param rs
     *                the ResultSet from which to get the value.
     * @param i
     *                the index of the column containing the date
     * @return <code>Date</code> value, null if it is null in the
     *         resultSet
     * @exception SQLException
     *                    if cannot retrieve the value or paramIndex <=0 or>
     *                    number of columns
     */
    public static final Date getOptDateTime(ResultSet rs, int i)
    throws SQLException {
	Timestamp ret = rs.getTimestamp(i);
	if (rs.wasNull()) {
	    return null;
	}
	return getDbDate(ret);
    }

    // ======================TECHNICAL FUNCTION=======================

    /**
     * Converts a java.util.Date object into the timestamp for the database
     * timezone, subtracting the offset of the default time zone.
     * 
     * @param d
     *                date representing a point in time in the Java environment
     *                timezone.
     * @return the equivalent Timestamp in the DB2 timezone computed using the
     *         getMillisOffsetToTimestamp method.
     */
    public static final Timestamp getDbTimestamp(Date d) {
	if (d == null) {
	    return null;
	} else {
	    // Shifts the instant by the default zone's offset. setTimestamp without a calendar then
	    // writes the UTC wall time of d. In a UTC+1 zone with no daylight time, 12:00 local (11:00
	    // UTC) becomes an instant that reads 11:00 locally.
	    return new Timestamp(d.getTime()
		    - getMillisOffsetToTimestamp(d));
	}
    }

    /**
     * Converts a Timestamp object into the <code>java.util.Date</code> for
     * the java timezone, adding the offset of the default time zone.
     * 
     * @param t
     *                timestamp representing a point in time in the DB2
     *                timezone.
     * @return the equivalent Date in the Java timezone computed using the
     *         getMillisOffsetToDate method.
     */
    public static final Date getDbDate(Timestamp t) {
	if (t == null) {
	    return null;
	} else {
	    // Inverse of getDbTimestamp: a value read in the default zone as UTC wall time is moved
	    // back to the real instant by adding the offset.
	    return new Date(t.getTime() + getMillisOffsetToDate(t));
	}
    }

    /**
     * Set the time of day to 00:00:00.000 (GMT) in timestamp
     * 
     * @param t the timestamp represent date
     * @return the new timestamp setting the time to 00:00:00.000
     */
    public static final Timestamp getTime00(Timestamp t) {
	if (t == null) {
	    return null;
	} else {
	    Calendar cal = TimeManager.getGmtCalendar();
	    cal.setTimeInMillis(t.getTime());
	    // forces the calendar fields to be computed
	    cal.get(Calendar.DAY_OF_MONTH);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    return new Timestamp(cal.getTimeInMillis());
	}
    }

    /**
     * Set the time of day to 12:00:00.000 (GMT) in timestamp
     * 
     * @param t the timestamp represent date
     * @return the new timestamp setting the time to 12:00:00.000
     */
    public static final Timestamp getTime12(Timestamp t) {
    	if (t == null) {
    	    return null;
    	} else {
    	    Calendar cal = TimeManager.getGmtCalendar();
    	    cal.setTimeInMillis(t.getTime());
    	    // forces the calendar fields to be computed
    	    cal.get(Calendar.DAY_OF_MONTH);
    	    cal.set(Calendar.MINUTE, 0);
    	    cal.set(Calendar.SECOND, 0);
    	    cal.set(Calendar.HOUR_OF_DAY, 12);
    	    cal.set(Calendar.MILLISECOND, 0);
    	    return new Timestamp(cal.getTimeInMillis());
    	}
    }

    // ========================================== DAY
    // =========================//
    /**
     * Sets the date without the time using UTC timezone.
     * 
     * @param statement
     *                The PreparedStatement in which to set the date.
     * @param position
     *                The position of the value.
     * @param value
     *                The date set in the statement.
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setDay(PreparedStatement statement,
	    int position, Date value) throws SQLException {
	trace.debug("setDay", formatDay(value));
	// TODO: optimize
	java.sql.Date date = new java.sql.Date(value.getTime());
    	// GMT_CAL makes the stored DATE the UTC day of value. A null value throws
    	// NullPointerException before this line; use setOptDay for nulls.
    	statement.setDate(position, date, GMT_CAL);

    }

    /**
     * Sets the date without the time using UTC timezone, admitting null.
     * 
     * @param statement
     *                The PreparedStatement in which to set the date.
     * @param position
     *                The position of the value.
     * @param value
     *                The date set in the statement.
     * @exception SQLException
     *                    if cannot retrieve the values after the column to set
     */
    public static final void setOptDay(PreparedStatement statement,
	    int position, Date value) throws SQLException {
	// formatDay accepts null, so the trace runs before the null test.
	trace.debug("setOptDay", formatDay(value));
	if (value == null) {
	    statement.setNull(position, Types.DATE);
	
	} else {
	    setDay(statement, position, value);
	}
    }

    /**
     * Gets the date without the time using UTC timezone.
     * 
     * @param rs
     *                the result set from which to retrieve the value
     * @param i
     *                The position of the value in the result set
     * @return The date retrieved in the result set
     * @throws SQLException
     *                 In case of SQL errror.
     */
    public static final Date getDay(ResultSet rs, int i)
    throws SQLException {
	// The column is read as a UTC day. The java.sql.Date is copied into a plain Date so callers
	// never get the SQL subtype.
	java.sql.Date ret = rs.getDate(i, GMT_CAL);
    	return ret == null ? null : new Date(ret.getTime());
    }

    /**
     * Gets the date without the time using UTC timezone, admitting null.
     * 
     * @param rs
     *                the resultset from which to retrieve the value
     * @param i
     *                The position of the value in the result set
     * @return The date retrieved in the result set
     * @throws SQLException
     *                 In case of SQL errror.
     */
    public static final Date getOptDay(ResultSet rs, int i)
    throws SQLException {
	java.sql.Date ret = rs.getDate(i, GMT_CAL);
	if (rs.wasNull()) {
	    return null;
	} else {
	    return new Date(ret.getTime());
	}
    }

    // ==================CLOB HANDLING================

    /**
     * Set Clob value on a PreparedStatement for string values.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the CLOB value of the PreparedStatement
     * @exception SQLException
     *                    if not able to store the value
     */
    public static final void setClobFromString(PreparedStatement statement,
	    int position, String value) throws SQLException {
	trace.debug("setClobFromString", value);
	// The length given is in chars, which matches what the reader supplies. A null value throws
	// NullPointerException.
	StringReader r = new StringReader(value);
	statement.setCharacterStream(position, r, value.length());
    }

    /**
     * Set Clob value on a PreparedStatement for string values supporting null
     * ones.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the CLOB value of the PreparedStatement
     * @exception SQLException
     *                    if not able to store the value
     */
    public static final void setOptClobFromString(
	    PreparedStatement statement, int position, String value)
    throws SQLException {
	trace.debug("setOptClobFromString", value);
	if (value == null) {
	    statement.setNull(position, Types.CLOB);
	} else {
	    setClobFromString(statement, position, value);
	}
    }

    /**
     * Get the Clob value on a resultset for string values
     * 
     * @param rs
     *                the resultset fetched for the query
     * @param i
     *                the index of the value in the resultset
     * @return the String value retrieved from the Clob
     * @exception SQLException
     *                    if any error occurs
     */
    public static final String getClobAsString(ResultSet rs, int i)
    throws SQLException {
	Clob clob = rs.getClob(i);
	// CLOB positions start at 1. The length is cast to int, so only values up to Integer.MAX_VALUE
	// chars can be read. A SQL NULL throws NullPointerException; use getOptClobAsString.
	return clob.getSubString(1, (int) clob.length());
    }

    /**
     * Get the Clob value on a resultset for string values, this methods admits
     * null getClob
     * 
     * @param rs
     *                the resultset fetched for the query
     * @param i
     *                the index of the value in the resultset
     * @return the String value retrieved from the Clob
     * @exception SQLException
     *                    if any error occurs
     */
    public static final String getOptClobAsString(ResultSet rs, int i)
    throws SQLException {
	Clob clob = rs.getClob(i);
	String ret = null;
	// wasNull is checked before the clob is touched, because the clob is null for SQL NULL.
	if (!rs.wasNull()) {
	    ret = clob.getSubString(1, (int) clob.length());
	}
	return ret;
    }

    // ==================BLOB HANDLING======================================

    /**
     * Set Blob value on a PreparedStatement.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the BLOB value of the PreparedStatement
     * @exception SQLException
     *                    if not able to store the value
     */
    public static final void setBlob(PreparedStatement statement,
	    int position, byte[] value) throws SQLException {
	trace.debug("setBlob", "Setting BLOB object");
	statement.setBytes(position, value);
    }

    /**
     * Set Blob value on a PreparedStatement admitting null ones.
     * 
     * @param statement
     *                the PreparedStatement to use as receiver
     * @param position
     *                the index of the receiving parameter
     * @param value
     *                the BLOB value of the PreparedStatement
     * @exception SQLException
     *                    if not able to store the value
     */
    public static final void setOptBlob(PreparedStatement statement,
	    int position, byte[] value) throws SQLException {
	trace.debug("setOptBlob", "Setting BLOB object");
	if (value == null) {
	    statement.setNull(position, Types.BLOB);
	} else {
	    setBlob(statement, position, value);
	}
    }

    /**
     * Get the blob value on a resultset
     * 
     * @param rs
     *                the resultset containing the blob value
     * @param i
     *                the index of the blob in the resultset
     * @return the binary stream passed as blob
     * @exception SQLException
     *                    if any error occurs
     */
    public static final InputStream getBlobAsBinaryStream(ResultSet rs,
	    int i) throws SQLException {
	Blob blob = rs.getBlob(i);
	return blob.getBinaryStream();
    }

    /**
     * Get the blob value on a resultset
     * 
     * @param rs
     *                the resultset containing the blob value
     * @param i
     *                the index of the blob in the resultset
     * @return the byte stream passed as blob
     * @exception SQLException
     *                    if any error occurs
     */
    public static final byte[] getBlob(ResultSet rs, int i)
    throws SQLException {
	Blob blob = rs.getBlob(i);
	// BLOB positions start at 1, and the whole value is read into memory. A SQL NULL throws
	// NullPointerException.
	return blob.getBytes(1, (int) blob.length());
    }

    // ========================================== DATABASE RELATED METHODS
    /**
     * Adds the prepared statement passed to a batch update, you must execute
     * this operation on the same connection to guarantee the statement marked
     * for batch update preparation gets sent.
     * 
     * @param statement
     *                the statement to add to batch update
     * @throws SQLException
     *                    any SQLException returned by <code>addBatch()</code>.
     */
    public static void addBatchUpdate(PreparedStatement statement)
    throws SQLException {
	statement.addBatch();
    }

    /**
     * Compute the millisecond offset to be applied at the Timestamp to get
     * the java.util.Date in the default timezone.
     * 
     * @param t
     *                date to compute the offset for
     * @return the computed value
     */
    private static final long getMillisOffsetToDate(Timestamp t) {
	// The offset is the raw zone offset plus one hour (3600000 ms) when daylight time is in effect
	// at t. The hour is a fixed amount here.
	TimeZone tz = TimeZone.getDefault();
	long offset = tz.getRawOffset();
	// is daylight time used in this timezone (defined partially from
	// countries)
	if (tz.useDaylightTime()) {
	    if (tz.inDaylightTime(t)) {
		offset = offset + 3600000;
	    }
	}
	return offset;
    }

    /**
     * Compute the millisecond offset to be applied at the java.util.Date to get
     * the Timestamp. This check takes into account the change of DST when
     * computing the offset. Offset to be applied at the date in order to make
     * it comparable with db insertable dates.
     * 
     * @param d
     *                date to compute the offset for
     * @return the computed value
     */
    private static final long getMillisOffsetToTimestamp(Date d) {
	// Daylight time is tested at d minus the raw offset, not at d. That shifted instant is close
	// to the one the returned Timestamp stands for, and near a daylight-time change the two tests
	// can give different answers.
	TimeZone tz = TimeZone.getDefault();
	long offset = tz.getRawOffset();
	// if dual offset date will change
	Date correctedDate = new Date(d.getTime() - offset);
	// is daylight time used in this timezone (defined partially from
	// countries) and was it on?

	if (tz.useDaylightTime()) {
	    // Adds one hour (3600000 ms) when daylight time is in effect at the shifted instant.
	    if (tz.inDaylightTime(correctedDate)) {
		offset = offset + 3600000;
	    }
	}
	return offset;
    }

    /**
     * Sends the batch update of a prepared statement. A batch failing with
     * SQL state 02000 or 00000 is not treated as an error.
     * 
     * @param statement
     *                the statement to send
     * @throws SQLException
     *                 any thrown SQLException
     */
    public static void sendBatchUpdate(PreparedStatement statement)
    throws SQLException {
	// SQL states 02000 (no rows) and 00000 (ok) from a batch are not errors here. Any other state,
	// or a null state, is rethrown to the caller.
	int[] countedRows = null;
	try {
	    countedRows = statement.executeBatch();
	} catch (BatchUpdateException bue) {
	    String sqlState = bue.getSQLState();
	    if (sqlState == null
		    || (!sqlState.equals(JDBC_NO_ROWS_SQL_STATE_ERROR_CODE) && !sqlState
			    .equals(JDBC_SQL_STATE_OK))) {
		// raise the SQL EXCEPTION since it's not an 02000 or 00000,
		// or the sql state is null
		throw bue;
	    }
	    // if 02000 do not throw exception
	    trace.debug("sendBatchUpdate",
		    "A batch update with no modification has been performed");
	    // After a tolerated failure, the counts come from the exception. They may cover fewer
	    // statements than were batched.
	    countedRows = bue.getUpdateCounts();
	}
	logBatchUpdate(countedRows);
    }

    /**
     * Counts up the result of the batch update and traces it at debug level.
     * 
     * @param batchResult
     *                the result array obtained from the execution of a
     *                statement
     */
    public static void logBatchUpdate(int[] batchResult) {
	int countUpdate = 0;
	int countWrong = 0;
	int countNothing = 0;
	int countUnknown = 0;
	// Positive entries add their row counts, so "updates" counts rows, not statements. 0,
	// SUCCESS_NO_INFO and EXECUTE_FAILED each count one statement. Any other negative value is not
	// counted.
	for (int i = 0; i < batchResult.length; i++) {
	    if (batchResult[i] > 0) {
		countUpdate = countUpdate + batchResult[i];
	    } else if (batchResult[i] == 0) {
		countNothing++;
	    } else if (batchResult[i] == Statement.SUCCESS_NO_INFO) {
		countUnknown++;
	    } else if (batchResult[i] == Statement.EXECUTE_FAILED) {
		countWrong++;
	    }
	}

	trace.debug("logBatchUpdate", "Batch result: updates=" + countUpdate
		+ ", nothing=" + countNothing + ", Unknown=" + countUnknown
		+ ", wrong=" + countWrong);
    }

    /**
     * Probes if the column is present in the resultSet passed as parameter, It
     * is suggested to use heavy checking implementations only when dynamic sql
     * is used and the probability of detecting it is low.
     * 
     * @param rs
     *                the ResultSet to check
     * @param columnName
     *                the column whose existence is checked
     * @return an Integer object having as value the column Index (from 1...(x),
     *         null if the column is not found
     * @throws SQLException
     *                 if rs cannot feed the columns back or if columnName is
     *                 invalid or null
     */
    public static final Integer findOptColumnIndex(ResultSet rs,
	    String columnName) throws SQLException {
	Integer index = null;
	try {
	    // Returns null only for the two column-not-found states. Every other failure, including a
	    // null state, is rethrown.
	    int columnIndex = rs.findColumn(columnName);
	    index = new Integer(columnIndex);
	} catch (SQLException sqle) {
	    String sqlState = sqle.getSQLState();
	    // version with S0022 for type not forward-only, version
	    // 42703 for type forward-only

	    if (sqlState == null
		    || !(sqlState.equals(JDBC_SQL_STATE_COLUMN_NOT_FOUND_1) || sqlState
			    .equals(JDBC_SQL_STATE_COLUMN_NOT_FOUND_2))) {
		throw sqle;
	    }
	}
	return index;
    }

    /**
     * Reads the current GMT timestamp from the database in a separate
     * transaction.
     */
    public static Timestamp getCurrentGmtTimestamp() throws SQLException {
	ITransactionManager tx_mgr = TransactionManagerFactory.getTransactionManager();
	Connection connection = null;
	ITransaction tx = null;
        // The read runs in its own transaction. The caller's transaction is suspended and then
        // resumed in finally, after end().
        if (tx_mgr.getTransaction() != null) {
	    tx = tx_mgr.suspend();
	}
	try {
	    tx_mgr.begin();
	    connection = ((DB2Transaction) tx_mgr.getTransaction()).getConnection();
	    Timestamp tmstp = getCurrentGmtTimestamp(connection);
	    connection.commit();
	    return tmstp;
	} catch (SQLException sqle) {
	    tx_mgr.rollback();
	    throw sqle;
	} catch (TransactionException te) {
	    tx_mgr.rollback();
	    throw new SQLException(te.getMessage());
	} finally {
	    tx_mgr.end();
	    if (tx != null) {
		tx_mgr.resume(tx);
	    }
	}
    }

    /**
     * Reads the current GMT timestamp from the database using the given
     * connection.
     */
    public static Timestamp getCurrentGmtTimestamp(Connection conn) throws SQLException {
		Timestamp timestamp = null;
		Statement statement = null;
		ResultSet result = null;
		
		// CURRENT TIMESTAMP minus CURRENT TIMEZONE turns the server's local time into UTC.
		String query = "SELECT " + DB2Utility.printCurrentTimestamp() + " FROM " + DB2Utility.printDummyTable();
		try {
			statement = conn.createStatement();
			result = statement.executeQuery(query);
			// The result of next() is not checked. sysibm.sysdummy1 holds one row, so the single
			// value is read from it.
			result.next();
			// The UTC value is read through GMT_CAL, so the returned Timestamp is the right
			// instant in any JVM zone.
			timestamp = DB2Utility.getGmtTimestamp(result, 1);
		} finally {
			close(result);
			close(statement);
		}
		return timestamp;
    }

    /**
     * Get the not null <code>int</code> from the result set, if the field gets null,
     * the defaultValue is returned.
     * 
     * @param rs the result set from which to get the value
     * @param paramIndex the column index in the query
     * @return the Integer value or the defaultValue
     * @exception SQLException if cannot retrieve the value or paramIndex <=0 or > number of columns
     */
    public static int getNotNullInteger(ResultSet rs, int paramIndex, int defaultValue) throws SQLException {
        Integer i = getOptInteger(rs,paramIndex);
        // Here SQL NULL and defaultValue cannot be told apart by the caller.
        if(i==null) return defaultValue;
        else return i;
    }
    
    /*
     * get the value for an integer db field; if the field contains a given value it is replaced with another value
     */
    public static int getIntegerReplacingValue(ResultSet rs, int paramIndex, int oldValue, int newValue) throws SQLException {
        // SQL NULL reads as 0 through getInt. With oldValue 0, a NULL is therefore replaced by
        // newValue as well.
        int retrievedValue = getInteger(rs,paramIndex);
        if(retrievedValue == oldValue){
            return newValue;
        }
        return retrievedValue;
    }
    
   /**
    * Checks whether two dates fall on the same day in the default time zone;
    * false if any of them is null.
    */
   public static boolean isSameDay(Date d1, Date d2){
		boolean result = false;
		if (d1 != null && d2 != null){
			// Both days are taken in the default zone. Two instants one hour apart can be the same
			// UTC day but different local days.
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(d1);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(d2);
			if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&	
					cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) ){
				result = true;
			}
			return result;
		} else {
			return false;
		}
	}
   
   /**
    * Cuts the string so that its UTF-8 encoding is at most byteNum bytes,
    * dropping a trailing partial character.
    */
   public static String trimToMaxNBytes(String input, int byteNum) {
	   // Cuts by UTF-8 bytes, not by chars. For example "héllo" is 6 bytes (é takes 2). With
	   // byteNum 2 the decoded prefix is "h" plus a broken é, and the broken char is dropped,
	   // giving "h". With byteNum 3 or more the é is kept whole.
	   try {
	        byte[] data = input.getBytes ("UTF-8");
	        // If the whole encoding fits, the input is returned unchanged, including when byteNum
	        // equals the byte length.
	        if (byteNum >= data.length) {
	        	return input;
	        }
	    	// A multi-byte character cut in half decodes to the replacement character U+FFFD
	    	// (65533). Only a cut at the very end can produce it, so only the last char is
	    	// checked.
	    	String s = new String (data, 0, byteNum, "UTF-8");
	    	int len = s.length();
	    	// Only a replacement char at the end is removed; one earlier in the string came from
	    	// the input itself.
	    	if (len > 0 && s.codePointAt(len-1) == 65533) {
	    		return s.substring(0, len-1);
	    	}
	        return s;
	   } catch (UnsupportedEncodingException e) { // never
		   	// UTF-8 is a charset every Java platform must support, so this branch is not expected
		   	// to run. It keeps byteNum/3 chars, three bytes per char: 30 bytes keep 10 chars.
		   	return input.substring(0, byteNum/3);
	   }
   }

}
