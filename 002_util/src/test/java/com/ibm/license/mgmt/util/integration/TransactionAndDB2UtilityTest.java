/*
 * Tests the transaction manager and the DB2Utility table helpers against the in-memory database.
 * Each helper here begins its own transaction and ends it before returning, because the manager
 * refuses a second begin while one is open. Statements run on the connection of the current
 * DB2Transaction. Tables created by a test are dropped at its end, so the shared database keeps
 * only what the schema and other setups put there.
 */
package com.ibm.license.mgmt.util.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TransactionAndDB2UtilityTest {

    private final ITransactionManager tm = TransactionManagerFactory.getTransactionManager();

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
    }

    /**
     * Valid only between begin and end, while the manager holds a DB2Transaction.
     */
    private Connection connection() {
        return ((DB2Transaction) tm.getTransaction()).getConnection();
    }

    /**
     * Counts rows in a transaction of its own, committed and ended in finally even when the query
     * fails, so no transaction stays open for the next step.
     */
    private int count(String table) throws Exception {
        tm.begin();
        try (Statement statement = connection().createStatement();
                ResultSet rs = statement.executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        } finally {
            tm.commit();
            tm.end();
        }
    }

    /**
     * Runs one statement and then commits or rolls back, so a test can see whether the row
     * survived.
     */
    private void insertInTransaction(String sql, boolean commit) throws Exception {
        tm.begin();
        DB2Utility.executeStatement(connection(), sql);
        if (commit) {
            tm.commit();
        } else {
            tm.rollback();
        }
        tm.end();
    }

    @Test
    void commitKeepsRollbackDropsAndSuspendResumes() throws Exception {
        DB2Utility.createTable("CREATE TABLE lic.tx_test (id INTEGER)");
        // The rolled-back insert leaves the new table empty, and only the committed one is
        // counted.
        insertInTransaction("INSERT INTO lic.tx_test VALUES (1)", false);
        assertEquals(0, count("lic.tx_test"));
        insertInTransaction("INSERT INTO lic.tx_test VALUES (1)", true);
        assertEquals(1, count("lic.tx_test"));

        tm.begin();
        // While outer is open a second begin throws TransactionException instead of nesting.
        assertThrows(TransactionException.class, () -> tm.begin());
        ITransaction outer = tm.getTransaction();
        DB2Utility.executeStatement(connection(), "INSERT INTO lic.tx_test VALUES (2)");
        // checkTableExistence works in its own transaction and hands the caller's one back
        assertTrue(DB2Utility.checkTableExistence("lic.tx_test"));
        assertSame(outer, tm.getTransaction());
        // suspend detaches the open transaction and returns it, leaving none current, so a
        // separate transaction can begin and end before resume reattaches it; rolling back then
        // drops row 2 and the count stays 1.
        ITransaction suspended = tm.suspend();
        assertNull(tm.getTransaction());
        tm.begin();
        tm.end();
        tm.resume(suspended);
        tm.rollback();
        tm.end();
        assertEquals(1, count("lic.tx_test"));
        DB2Utility.dropTable("lic.tx_test");
    }

    @Test
    void tableHelpersAndGmtTime() throws Exception {
        assertFalse(DB2Utility.checkTableExistence("lic.helper_test"));
        DB2Utility.createTable("CREATE TABLE lic.helper_test (id INTEGER)");
        // The table is found by an upper-case name as well as by the lower case used to create it.
        assertTrue(DB2Utility.checkTableExistence("LIC.HELPER_TEST"));
        insertInTransaction("INSERT INTO lic.helper_test VALUES (1)", true);

        tm.begin();
        // The helpers that take a connection share the open transaction; only clearTable's effect
        // is checked, the count falling to 0 after commit.
        DB2Utility.lockTable(connection(), "lic.helper_test");
        DB2Utility.lockTableShared(connection(), "lic.helper_test");
        DB2Utility.alterLockSizeTable("lic.helper_test", true);
        DB2Utility.makeVolatileTable("lic.helper_test", connection());
        DB2Utility.clearTable(connection(), "lic.helper_test");
        tm.commit();
        tm.end();
        assertEquals(0, count("lic.helper_test"));

        tm.begin();
        // Locking a missing table surfaces SQLException, and the transaction is rolled back
        // afterwards.
        assertThrows(SQLException.class, () -> DB2Utility.lockTable(connection(), "lic.no_such_table"));
        tm.rollback();
        tm.end();

        DB2Utility.dropTable("lic.helper_test");
        assertFalse(DB2Utility.checkTableExistence("lic.helper_test"));
        // Dropping a table that no longer exists is expected not to throw.
        DB2Utility.dropTable("lic.helper_test");

        long now = System.currentTimeMillis();
        Timestamp gmt = DB2Utility.getCurrentGmtTimestamp();
        // The GMT timestamp must lie within 60 seconds of System.currentTimeMillis, comparing
        // epoch values.
        assertTrue(Math.abs(gmt.getTime() - now) < 60000, gmt + " vs " + new Timestamp(now));
    }

    @Test
    void findOptColumnIndexGivesNullForAMissingColumn() throws Exception {
        tm.begin();
        try (Statement statement = connection().createStatement();
                ResultSet rs = statement.executeQuery("SELECT 1 AS one FROM " + DB2Utility.printDummyTable())) {
            // findOptColumnIndex returns the 1-based index as an Integer for the upper-case label,
            // and null instead of an exception for an unknown column.
            assertEquals(Integer.valueOf(1), DB2Utility.findOptColumnIndex(rs, "ONE"));
            assertNull(DB2Utility.findOptColumnIndex(rs, "NOPE"));
        } finally {
            tm.commit();
            tm.end();
        }
    }
}
