/*
 * Supplies IOidDAO instances backed by the DB2 implementation.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.integration.dao.db2.DB2OidDAO;

/**
 * Creates the oid dao (DB2 implementation)
 * 
 */
public class OidDAOFactory {
    /**
     * Copyright notice.
     */
    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /**
     * Private, so the factory is never instantiated; callers use the static method.
     */
    private OidDAOFactory() {
    }

    /**
     * Returns a new DB2OidDAO on each call, so callers never share an instance.
     */
    public static IOidDAO getOidDAO() {
        return new DB2OidDAO();
    }
}
