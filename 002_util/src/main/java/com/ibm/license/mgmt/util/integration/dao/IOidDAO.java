package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.DAOException;

import java.util.Collection;

/**
 * Data access for oid sequences; OidDAOFactory supplies the DB2OidDAO implementation. Both methods
 * report failures as the checked DAOException.
 */
public interface IOidDAO {
    /**
     * Copyright notice.
     */
    String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";

    /**
     * Finds the next block of oids of the given sequence.
     * 
     * @param sequenceName
     *            The name of the sequence
     * @param blockSize
     *            The size of the block
     * @return long
     * @throws DAOException
     */
    long findNextBlockOid(String sequenceName, int blockSize)
            throws DAOException;
    /**
     * Get all oids 
     * 
     * @return Collection of all the oids available
     * 
     * @throws DAOException
     */
    Collection findAll() throws DAOException;
}
