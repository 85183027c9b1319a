package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;

import java.sql.Connection;

/**
 * Interface for managing connection pooling.
 */
public interface IPoolerManager {

    /**
     * Gets a connection from the pool.
     *
     * @return A pooled connection.
     * @throws TransactionException if no connection can be obtained.
     */
    Connection getConnection()
        throws TransactionException;

    /**
     * Releases the given connection back into the pool.
     *
     * @param conn is the Connection object that we want to release.
     */
    void releaseConnection(Connection conn);
}
