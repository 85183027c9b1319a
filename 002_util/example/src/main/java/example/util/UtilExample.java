/*
 * Drives the utility library against a database in one pass. It starts logging and creates the
 * library's schema and a configuration row. It then draws ids, stores and reads back an external
 * id, writes and reads a three-node property tree, sets a configuration value inside and outside
 * its range, and creates and drops a table, printing each result. Most database steps are
 * bracketed by begin, commit and end on the one transaction manager; the id calls and
 * persistProperties are not. HOST_TYPE and HOST_ID tie the external id and every property to one
 * entity.
 */
package example.util;

import com.ibm.license.mgmt.util.configuration.business.impl.SystemConfigurationManagerDelegate;
import com.ibm.license.mgmt.util.configuration.exceptions.ConfigurationException;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.dto.UuidProperties;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;
import com.ibm.license.mgmt.util.oid.OidManager;
import com.ibm.license.mgmt.util.properties.business.impl.PropertiesManagerDelegate;
import com.ibm.license.mgmt.util.properties.dto.DataPropertyParameters;
import com.ibm.license.mgmt.util.properties.dto.ExtendedPropertyParameters;
import com.ibm.license.mgmt.util.uuid.UUIDGenerator;
import com.ibm.license.mgmt.util.uuid.UuidManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uses the library as its callers do: logging first, then ids, external ids, a property tree,
 * a configuration key and a table helper, printing what the library gives back. Its data
 * source is found through the naming stand-in; -Ddb2standin.url names the database.
 */
public class UtilExample {

    private static final short HOST_TYPE = 3;
    private static final long HOST_ID = 42;

    public static void main(String[] args) throws Exception {
        // Exactly two arguments are required, and exit code 2 marks a usage error.
        if (args.length != 2) {
            System.err.println("usage: UtilExample <logging config file> <log folder>");
            System.exit(2);
        }
        LoggingHandler logging = LoggingHandler.getInstance();
        // The log folder args[1] is passed in two argument positions, and the logging config file
        // args[0] is passed last.
        logging.init("example", "util-example", args[1], args[1], null, args[0]);
        System.out.println("Logging to " + args[1] + " at trace level " + logging.getTraceLevel());

        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        // The schema and the maxAgents row must exist before any id, property or configuration
        // call below.
        createSchema(tm);

        OidManager oids = OidManager.getInstance();
        // All three ids come from the same table. The first call reserves a block from lic.oid,
        // and the next two are served from memory while the block lasts. With a block size of 10
        // and a new last_id of 10, this would print 1, 2, 3.
        System.out.println("Ids for LIC.PROPERTY: " + oids.getNextOid("LIC.PROPERTY") + ", "
                + oids.getNextOid("LIC.PROPERTY") + ", " + oids.getNextOid("LIC.PROPERTY"));

        String uuid = UUIDGenerator.generateIdentifier("host-" + HOST_ID);
        tm.begin();
        // The uuid is committed and its transaction ended before the map of external ids is read
        // by type.
        UuidManager.getInstance().persistUuids(Collections.singletonList(new UuidProperties(uuid, HOST_ID, HOST_TYPE)));
        tm.commit();
        tm.end();
        System.out.println("External ids of type " + HOST_TYPE + ": " + UuidManager.getInstance().getUuidMapByType(HOST_TYPE));

        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        // host has only a string value, cpu only an integer, and os only a string; print chooses
        // between the two.
        DataPropertyParameters host = property("host", null, "host-" + HOST_ID, now);
        host.addChildProperty(property("cpu", Long.valueOf(4), null, now));
        host.closeChildProperty();
        host.addChildProperty(property("os", null, "Linux", now));
        PropertiesManagerDelegate properties = new PropertiesManagerDelegate();
        properties.persistProperties(Collections.singletonList(host));
        tm.begin();
        Map<?, ?> trees = properties.getPropertiesTrees(HOST_TYPE, HOST_ID, new SelectionPolicy(now, now));
        tm.commit();
        tm.end();
        // The tree map is keyed by the entity id as a Long, and each value is a collection of root
        // properties.
        for (Object root : (Collection<?>) trees.get(Long.valueOf(HOST_ID))) {
            print((ExtendedPropertyParameters) root, "Property tree: ");
        }

        SystemConfigurationManagerDelegate configuration = new SystemConfigurationManagerDelegate();
        tm.begin();
        try {
            // 250 lies within the 1 to 1000 range inserted by createSchema, and it is read back.
            // 5000 is above that maximum; a ConfigurationException from it prints its error code,
            // and the commit below runs either way.
            configuration.setParameterValue("maxAgents", "250", false);
            System.out.println("maxAgents = " + configuration.getParameterProperties("maxAgents").getValue());
            configuration.setParameterValue("maxAgents", "5000", false);
        } catch (ConfigurationException e) {
            System.out.println("maxAgents = 5000 refused: " + e.getErrorCode());
        }
        tm.commit();
        tm.end();

        DB2Utility.createTable("CREATE TABLE lic.example_scratch (id INTEGER)");
        // Existence is printed before and after dropTable, so the two lines show the table in each
        // state.
        System.out.println("lic.example_scratch exists: " + DB2Utility.checkTableExistence("lic.example_scratch"));
        DB2Utility.dropTable("lic.example_scratch");
        System.out.println("after dropTable: " + DB2Utility.checkTableExistence("lic.example_scratch"));
        System.out.println("Database time (GMT): " + DB2Utility.formatDate(now));
        logging.release();
    }

    /** Runs the library's schema and defines the configuration key the example sets. */
    private static void createSchema(ITransactionManager tm) throws Exception {
        String script;
        try (InputStream in = LoggingHandler.class.getResourceAsStream("/com/ibm/license/mgmt/util/lic-schema.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        tm.begin();
        // The raw connection comes from the current transaction cast to DB2Transaction. That way
        // the script and the insert both run in the transaction committed at the end.
        Connection connection = ((DB2Transaction) tm.getTransaction()).getConnection();
        // Line comments starting with -- are removed before the script is split on semicolons.
        // Blank pieces, such as the one after the last semicolon, are skipped.
        for (String statement : script.replaceAll("--[^\n]*", "").split(";")) {
            if (!statement.trim().isEmpty()) {
                DB2Utility.executeStatement(connection, statement);
            }
        }
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO lic.control_values (control_key,"
                + " control_value, control_value_type, control_value_min, control_value_max, control_hidden,"
                + " control_units) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            // Defines maxAgents with value 100, type 0, minimum 1, maximum 1000, not hidden, in
            // units of agents.
            insert.setString(1, "maxAgents");
            insert.setString(2, "100");
            insert.setShort(3, (short) 0);
            insert.setInt(4, 1);
            insert.setInt(5, 1000);
            insert.setShort(6, (short) 0);
            insert.setString(7, "agents");
            insert.executeUpdate();
        }
        tm.commit();
        tm.end();
    }

    /**
     * Builds a property of the example entity, valid from start until the library's maximum date.
     * In every call here, exactly one of intValue and strValue is non-null.
     */
    private static DataPropertyParameters property(String name, Long intValue, String strValue, Timestamp start) {
        DataPropertyParameters property = new DataPropertyParameters();
        property.setName(name);
        property.setIntValue(intValue);
        property.setStrValue(strValue);
        property.setEntityType(HOST_TYPE);
        property.setEntityId(HOST_ID);
        property.setStartTime(start);
        property.setEndTime(Timestamp.valueOf(DB2Utility.MAX_DATE_STRING));
        return property;
    }

    private static void print(ExtendedPropertyParameters property, String indent) {
        // A non-null integer value is printed in preference to the string.
        System.out.println(indent + property.getName() + " = "
                + (property.getIntValue() != null ? property.getIntValue() : property.getStringValue()));
        // Children are copied into a list before the recursion. Every child line gets the same
        // four-space indent whatever its depth.
        List<Object> children = new ArrayList<Object>(property.getChildren());
        for (Object child : children) {
            print((ExtendedPropertyParameters) child, "    ");
        }
    }
}
