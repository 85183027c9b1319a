/*
 * Supplies one DB2TransactionManager to every caller.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.integration.dao.db2.DB2TransactionManager;

public class TransactionManagerFactory {
    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /**
     * Created once when the class is initialized; getTransactionManager returns this same instance
     * on every call.
     */
    private static ITransactionManager tm = new DB2TransactionManager();

    public static ITransactionManager getTransactionManager() {
        return tm;
    }
}
