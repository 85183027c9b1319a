/*
 * Tests the system configuration delegate against rows inserted into lic.control_values of the
 * in-memory test database: setting and reading values, listing keys with or without hidden ones,
 * and the error codes for refused values. TestDatabase.init must run before the inserts. Each test
 * runs inside one transaction begun before it and committed after it, so the delegate and the DAO
 * find an open transaction. Committed changes persist into later tests, because the database lives
 * for the whole run.
 */
package com.ibm.license.mgmt.util.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.license.mgmt.util.TestDatabase;
import com.ibm.license.mgmt.util.configuration.business.impl.SystemConfigurationManagerDelegate;
import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.configuration.exceptions.ConfigurationException;
import com.ibm.license.mgmt.util.configuration.integration.dao.ConfigurationDAOFactory;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SystemConfigurationManagerTest {

    /**
     * Columns are filled in order: key, value, type, minimum, maximum, comma-separated enum,
     * hidden flag and units.
     */
    private static final String INSERT = "INSERT INTO lic.control_values (control_key, control_value,"
            + " control_value_type, control_value_min, control_value_max, control_value_enum, control_hidden,"
            + " control_units) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    private final SystemConfigurationManagerDelegate configuration = new SystemConfigurationManagerDelegate();
    private final ITransactionManager tm = TransactionManagerFactory.getTransactionManager();

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.init();
        // The rows feed each check: cfg.agents is type 0 with range 1 to 100, cfg.mode is type 2
        // allowing fast and safe, cfg.start is type 1 with units "Hour of day" holding a time, and
        // cfg.secret has hidden flag 1.
        TestDatabase.update(INSERT, "cfg.agents", "10", 0, 1, 100, null, 0, "agents");
        TestDatabase.update(INSERT, "cfg.mode", "fast", 2, null, null, "fast, safe", 0, "");
        TestDatabase.update(INSERT, "cfg.start", "02:00", 1, null, null, null, 0, "Hour of day");
        TestDatabase.update(INSERT, "cfg.secret", "x", 1, null, null, null, 1, "");
    }

    @BeforeEach
    void begin() throws Exception {
        tm.begin();
    }

    @AfterEach
    void end() throws Exception {
        tm.commit();
        tm.end();
    }

    /**
     * Asserts that setting the value with the test-environment flag off throws
     * ConfigurationException with the given code; name=value labels a failure.
     */
    private void refused(String code, String name, String value) {
        ConfigurationException e = assertThrows(ConfigurationException.class,
                () -> configuration.setParameterValue(name, value, false));
        assertEquals(code, e.getErrorCode(), name + "=" + value);
    }

    @Test
    void setGetAndAllKeys() throws Exception {
        configuration.setParameterValue("cfg.agents", "100", false);
        configuration.setParameterValue("cfg.mode", "safe", false);
        configuration.setParameterValue("cfg.start", "23:30", false);
        assertEquals("100", configuration.getParameterProperties("cfg.agents").getValue());
        assertEquals("safe", configuration.getParameterProperties("cfg.mode").getValue());
        assertEquals("23:30", configuration.getParameterProperties("cfg.start").getValue());

        List<String> visible = new ArrayList<String>();
        // getAllKeys(true) leaves out the hidden cfg.secret and keeps the key order, while
        // getAllKeys(false) returns all four rows.
        for (Object key : configuration.getAllKeys(true)) {
            visible.add(((ConfigurationKeyProperties) key).getName());
        }
        assertEquals(List.of("cfg.agents", "cfg.mode", "cfg.start"), visible);
        assertEquals(4, configuration.getAllKeys(false).size());
        // An unknown key is reported as CODDB3009E both when read and when set.
        assertEquals("CODDB3009E", assertThrows(ConfigurationException.class,
                () -> configuration.getParameterProperties("cfg.none")).getErrorCode());
    }

    @Test
    void aValueTooLongForItsColumnIsCODDB3018E() {
        // 255 digits are too long for the value column, and the DAO reports the database failure
        // as DAOException CODDB3018E.
        DAOException e = assertThrows(DAOException.class,
                () -> ConfigurationDAOFactory.getConfigurationDAO().update("cfg.agents", "9".repeat(255)));
        assertEquals("CODDB3018E", e.getErrorCode());
    }

    @Test
    void checksRefuseValues() throws Exception {
        // Below the minimum is CODDB3010E and above the maximum CODDB3011E; a non-number, a value
        // outside the enum, and the times 9:05 and 25:00 all give CODDB3012E.
        refused("CODDB3010E", "cfg.agents", "0");
        refused("CODDB3011E", "cfg.agents", "101");
        refused("CODDB3012E", "cfg.agents", "ten");
        refused("CODDB3012E", "cfg.mode", "slow");
        refused("CODDB3012E", "cfg.start", "9:05");
        refused("CODDB3012E", "cfg.start", "25:00");
        refused("CODDB3009E", "cfg.none", "1");
        // a test environment lifts the range and enum checks
        configuration.setParameterValue("cfg.agents", "1000", true);
        assertEquals("1000", configuration.getParameterProperties("cfg.agents").getValue());
        // cfg.agents goes back to 10 so the committed 1000 does not carry into other tests.
        configuration.setParameterValue("cfg.agents", "10", false);
    }
}
