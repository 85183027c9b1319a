/*
 * Supplies IUuidDAO instances backed by the DB2 implementation.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.integration.dao.db2.DB2UuidDAO;

/**
 * Creates the uuid dao (DB2 implementation)
 * 
 */
public class UuidDAOFactory {
    /**
     * Copyright notice.
     */
    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /**
     * Private, so the factory is never instantiated; callers use the static method.
     */
    private UuidDAOFactory() {
    }

    /**
     * Returns a new DB2UuidDAO on each call, so callers never share an instance.
     */
    public static IUuidDAO getUuidDAO() {
        return new DB2UuidDAO();
    }
}
