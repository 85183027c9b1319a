/*
 * Checks OidManager's id allocation against the test database. Each lic.oid row holds the last id
 * handed out for a table name and a block size. Each test reads its own seeded row, so the two do
 * not depend on each other's counters.
 */
package com.ibm.license.mgmt.util.oid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.exceptions.OidManagerException;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OidManagerTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
        // Starting at 10 with blocks of 3, the seven ids 11 to 17 span three blocks: 11 to 13, 14
        // to 16, and one starting at 17.
        TestDatabase.update("INSERT INTO lic.oid (table_name, last_id, block_size) VALUES (?, ?, ?)", "TEST.SMALL", 10L, 3);
        TestDatabase.update("INSERT INTO lic.oid (table_name, last_id, block_size) VALUES (?, ?, ?)", "TEST.ROLLBACK", 0L, 2);
    }

    @Test
    void idsAreConsecutiveAcrossBlockBoundaries() throws Exception {
        OidManager oids = OidManager.getInstance();
        for (long expected = 11; expected <= 17; expected++) {
            assertEquals(expected, oids.getNextOid("TEST.SMALL"));
        }
        // A name with no row in lic.oid is refused with code CODDB3016E.
        OidManagerException unknown = assertThrows(OidManagerException.class, () -> oids.getNextOid("TEST.NONE"));
        assertEquals("CODDB3016E", unknown.getErrorCode());
    }

    @Test
    void aCallersRollbackDoesNotHandOutAnIdTwice() throws Exception {
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        OidManager oids = OidManager.getInstance();
        // The caller opens its own transaction; getNextOid must leave that transaction in place,
        // and rolling it back must not let the first id be handed out again, so the next two calls
        // return first + 1 and first + 2.
        tm.begin();
        ITransaction callers = tm.getTransaction();
        long first = oids.getNextOid("TEST.ROLLBACK");
        assertSame(callers, tm.getTransaction());
        tm.rollback();
        tm.end();
        assertEquals(first + 1, oids.getNextOid("TEST.ROLLBACK"));
        // the next block is reserved anew, after the one the rollback did not undo
        assertEquals(first + 2, oids.getNextOid("TEST.ROLLBACK"));
    }
}
