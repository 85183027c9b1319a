/*
 * Persists property trees with PropertiesManagerDelegate, reads them back by entity type under a
 * SelectionPolicy and archives the old ones, all against the test database. Every property uses
 * entity type 5. The trees helper wraps each read in its own transaction and commits it, so every
 * read sees what the earlier persists stored. The single test runs persist, read, update and
 * archive in order, and each step checks the effect of the one before.
 */
package com.ibm.license.mgmt.util.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.properties.business.impl.PropertiesManagerDelegate;
import com.ibm.license.mgmt.util.properties.dto.DataPropertyParameters;
import com.ibm.license.mgmt.util.properties.dto.ExtendedPropertyParameters;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PropertiesManagerTest {

    private static final short TYPE = 5;

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
    }

    /**
     * Start and end go through Timestamp.valueOf, so they must be written as yyyy-mm-dd hh:mm:ss.
     */
    private static DataPropertyParameters property(long entity, String name, Long intValue, String strValue,
            String start, String end) {
        DataPropertyParameters property = new DataPropertyParameters();
        property.setEntityType(TYPE);
        property.setEntityId(entity);
        property.setName(name);
        property.setIntValue(intValue);
        property.setStrValue(strValue);
        property.setStartTime(Timestamp.valueOf(start));
        property.setEndTime(Timestamp.valueOf(end));
        return property;
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, List<ExtendedPropertyParameters>> trees(SelectionPolicy policy) throws Exception {
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        tm.begin();
        try {
            return new PropertiesManagerDelegate().getPropertiesTrees(TYPE, policy);
        } finally {
            tm.commit();
            tm.end();
        }
    }

    @Test
    void persistReadTreesAndArchive() throws Exception {
        DataPropertyParameters host = property(1, "host", null, "h1", "2020-01-01 00:00:00", "9999-12-31 00:00:00");
        host.addChildProperty(property(1, "disk", 500L, null, "2020-01-01 00:00:00", "9999-12-31 00:00:00"));
        host.addChildProperty(property(1, "partition", 2L, null, "2020-01-01 00:00:00", "9999-12-31 00:00:00"));
        // Entity 2's only property is valid from 2019-01-01 to 2019-06-30, so a read on a 2021 day
        // misses it and a read on 2019-03-01 finds it.
        DataPropertyParameters old = property(2, "host", null, "h2", "2019-01-01 00:00:00", "2019-06-30 00:00:00");
        PropertiesManagerDelegate properties = new PropertiesManagerDelegate();
        properties.persistProperties(Arrays.asList(host, old));

        Timestamp day = Timestamp.valueOf("2021-03-01 00:00:00");
        Map<Long, List<ExtendedPropertyParameters>> trees = trees(new SelectionPolicy(day, day));
        assertNull(trees.get(2L));
        ExtendedPropertyParameters root = trees.get(1L).get(0);
        assertEquals("h1", root.getStringValue());
        ExtendedPropertyParameters disk = (ExtendedPropertyParameters) new ArrayList<Object>(root.getChildren()).get(0);
        assertEquals(500L, disk.getIntValue());
        // Partition, added second, reads back as a child of disk, not of host: the two
        // addChildProperty calls built the chain host, then disk, then partition.
        assertEquals(2L, ((ExtendedPropertyParameters) new ArrayList<Object>(disk.getChildren()).get(0)).getIntValue());

        // a second persist of the same tree updates it in place
        host.setStrValue("h1-renamed");
        properties.persistProperties(Arrays.asList(host));
        assertEquals("h1-renamed", trees(new SelectionPolicy(day, day)).get(1L).get(0).getStringValue());

        Timestamp oldDay = Timestamp.valueOf("2019-03-01 00:00:00");
        assertEquals(1, trees(new SelectionPolicy(oldDay, oldDay)).get(2L).size());
        // Entity 2's period falls between the two archive timestamps and is gone afterwards; host,
        // which starts 2020-01-01 and stays open, keeps its single root.
        properties.archiveOldProperties(new ArchivePolicy(Timestamp.valueOf("2018-01-01 00:00:00"),
                Timestamp.valueOf("2020-01-01 00:00:00")));
        assertNull(trees(new SelectionPolicy(oldDay, oldDay)).get(2L));
        assertEquals(1, trees(new SelectionPolicy(day, day)).get(1L).size());
    }
}
