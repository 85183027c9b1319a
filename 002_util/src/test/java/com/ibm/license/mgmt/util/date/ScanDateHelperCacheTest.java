/*
 * Checks ScanDateHelperCache lookups of a division's scan settings from conf_key_value rows in the
 * in-memory database. The setup inserts divisions 11 (Lab, customer 3) and 12 (Lab1, customer 23),
 * four configuration keys, and values tied to them by key id and group id. The lookups run inside
 * one transaction and start from a cleared cache.
 */
package com.ibm.license.mgmt.util.date;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScanDateHelperCacheTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
        TestDatabase.update("INSERT INTO adm.division (id, name, customer_id) VALUES (?, ?, ?)", 11L, "Lab", 3L);
        // The key order here matches the four slots of each result array: start date, rate type,
        // rate value and hardware start date.
        String[] keys = { "inv_start_date", "inv_rate_type", "inv_rate_value", "hw_inv_start_date" };
        for (int i = 0; i < keys.length; i++) {
            TestDatabase.update("INSERT INTO lic.conf_key (id, name) VALUES (?, ?)", 100L + i, keys[i]);
        }
        String sql = "INSERT INTO lic.conf_key_value (value, conf_key_id, state, group_id) VALUES (?, ?, ?, ?)";
        TestDatabase.update(sql, "2026-01-05", 100L, 0, 11L);
        TestDatabase.update(sql, "weekly", 101L, 0, 11L);
        TestDatabase.update(sql, "2", 102L, 0, 11L);
        // This value has state 1 and is not returned, so slot 3 stays null for division 11.
        TestDatabase.update(sql, "2026-02-01", 103L, 1, 11L);
        TestDatabase.update("INSERT INTO adm.division (id, name, customer_id) VALUES (?, ?, ?)", 12L, "Lab1", 23L);
        TestDatabase.update(sql, "monthly", 101L, 0, 12L);
    }

    @Test
    void lookupByDivisionReadsTheActiveValues() throws Exception {
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        tm.begin();
        try {
            ScanDateHelperCache.clearScanGroupInfoCache();
            assertArrayEquals(new String[] { "2026-01-05", "weekly", "2", null }, ScanDateHelperCache.getScanGroupInfoFor(11L));
            // Lab under customer 4 matches no division and gives an array of four nulls rather
            // than null.
            assertArrayEquals(new String[4], ScanDateHelperCache.getScanGroupInfoFor("Lab", 4L));
            // "Lab1" of customer 23 and "Lab12" of customer 3 are two groups
            assertArrayEquals(new String[] { null, "monthly", null, null }, ScanDateHelperCache.getScanGroupInfoFor("Lab1", 23L));
            // Lab12 under customer 3 gets four nulls, so neither Lab of customer 3 nor Lab1 is
            // returned for it.
            assertArrayEquals(new String[4], ScanDateHelperCache.getScanGroupInfoFor("Lab12", 3L));
        } finally {
            tm.commit();
            tm.end();
        }
    }
}
