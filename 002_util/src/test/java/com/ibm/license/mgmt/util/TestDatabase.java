package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Points the naming stand-in at an in-memory database holding the library's schema, before
 * the library first looks its data source up.
 */
public final class TestDatabase {

    private static boolean done;

    private TestDatabase() {
    }

    public static synchronized void init() throws Exception {
        TestLogging.init();
        if (!done) {
            System.setProperty("db2standin.url", "jdbc:h2:mem:utiltest;DB_CLOSE_DELAY=-1");
            update("RUNSCRIPT FROM 'classpath:/com/ibm/license/mgmt/util/lic-schema.sql'");
            done = true;
        }
    }

    /** Runs one statement with its parameters in a transaction of its own. */
    public static void update(String sql, Object... params) throws Exception {
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        tm.begin();
        try {
            Connection connection = ((DB2Transaction) tm.getTransaction()).getConnection();
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; i < params.length; i++) {
                    statement.setObject(i + 1, params[i]);
                }
                statement.execute();
            }
            tm.commit();
        } finally {
            tm.end();
        }
    }
}
