/*
 * Persists three UUIDs under two entity types in one committed transaction, then reads each type
 * back as a map from UUID to its numeric id. The reads need no transaction of their own, and each
 * map must hold only its own type's rows.
 */
package com.ibm.license.mgmt.util.uuid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.dto.UuidProperties;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UuidManagerTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
    }

    @Test
    void persistedUuidsComeBackByType() throws Exception {
        // Three distinct identifiers, so the maps below can tell the rows apart.
        String a = UUIDGenerator.generateIdentifier("a");
        String b = UUIDGenerator.generateIdentifier("b");
        String c = UUIDGenerator.generateIdentifier("c");
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        tm.begin();
        // Each entry pairs a UUID with the id it maps to and its type; a and b share type 7, while
        // c alone has type 8.
        UuidManager.getInstance().persistUuids(Arrays.asList(new UuidProperties(a, 1, (short) 7),
                new UuidProperties(b, 2, (short) 7), new UuidProperties(c, 3, (short) 8)));
        tm.commit();
        tm.end();

        assertEquals(Map.of(a, 1L, b, 2L), UuidManager.getInstance().getUuidMapByType((short) 7));
        assertEquals(Map.of(c, 3L), UuidManager.getInstance().getUuidMapByType((short) 8));
    }
}
