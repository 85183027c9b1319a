package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.DAOException;

import java.util.Collection;
import java.util.HashMap;

/**
 * UuidDAOFactory supplies the DB2UuidDAO implementation. Every method reports failures as the
 * checked DAOException.
 */
public interface IUuidDAO {
    /**
     * Copyright notice.
     */
    String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";
    /**
     * Finds the uuids of the given type.
     * 
     * @param manufacturerId
     *            The type to look up
     * @return HashMap
     * @throws DAOException
     */
    HashMap findByType(short manufacturerId) throws DAOException;
    /**
     * Takes a raw Collection; this interface does not fix the element type.
     */
    void create(Collection uuidsMeta) throws DAOException;
}
