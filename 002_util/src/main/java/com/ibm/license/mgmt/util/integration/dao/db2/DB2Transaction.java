package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 
 * This implementation of the <code>ITransaction</code> interface is based on
 * DB2ResourceManager data connection.
 * 
 */
public class DB2Transaction implements ITransaction {
    
    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    
    /**
     * Helper object.
     */
    private DB2ResourceManager resourceManager = null;

    /**
     * Used data connection.
     */
    private Connection connection = null;

    /** This value is used to mark the isolation level of the transaction as not changed --
     * so there is no need for setting it again when executing "releaseConnection"
     */
    private final int TRANSACTION_LEVEL_NOT_CHANGED = Integer.MIN_VALUE;
    
    /**
     * the isolation level the <code>Connection</code> had before the first
     * call to "setIsolation"
     */
    private int originalIsolationLevel = TRANSACTION_LEVEL_NOT_CHANGED;
    
    
    private static ITracer tracer = 
        LoggingHandler.getInstance().getTracer(DB2Transaction.class);

    /**
     * The default constructor, there will always be a default pooler
     */
    public DB2Transaction() throws com.ibm.license.mgmt.util.exceptions.TransactionException {
        resourceManager = DB2ResourceManager.getInstance();
        // The connection is taken at construction and held until releaseConnection. Failing to get
        // one makes the constructor throw.
        connection = resourceManager.getConnection();
    }
    
    /**
     * The extra constructor, there is a pooler for the poolerName identification
     * @param poolerName - identification
     */
    public DB2Transaction(String poolerName) throws com.ibm.license.mgmt.util.exceptions.TransactionException{
        resourceManager = DB2ResourceManager.getInstance();
        // A connection from a named pooler must be released with releaseConnection(poolerName)
        // using the same name. The no-argument form hands it to the default pooler.
        connection = resourceManager.getConnection(poolerName);
    }
    
    /**
     * Returns used connection.
     * 
     * @return The connection.
     */
    public Connection getConnection() {
        return connection;
    }

    
    /**
     * Free used connection.
     */
    public void releaseConnection() {
        
        try {
            // Isolation is restored before the connection goes back to the pool, since the pool
            // hands the same connection to later callers. A restore failure is logged and the
            // connection is still released.
            if (originalIsolationLevel != TRANSACTION_LEVEL_NOT_CHANGED) {
                connection.setTransactionIsolation (originalIsolationLevel);
            }
        } catch (SQLException sqle) {
            tracer.error("releaseConnection", sqle);
        }
        resourceManager.releaseConnection(connection);
    }
    
    /**
     * Free used connection.
     */
    public void releaseConnection(String poolerName) {
        
        try {
            // Same restore as releaseConnection(); the name selects which pooler takes the
            // connection back.
            if (originalIsolationLevel != TRANSACTION_LEVEL_NOT_CHANGED) {
                connection.setTransactionIsolation (originalIsolationLevel);
            }
        } catch (SQLException sqle) {
            tracer.error("releaseConnection", sqle);
        }
        resourceManager.releaseConnection(connection, poolerName);
    }
    
    /**
     * @see ITransaction#commit
     */
    public void commit() throws com.ibm.license.mgmt.util.exceptions.TransactionException {
        try {
            // Auto-commit is off on pooled connections, so nothing is kept until this runs.
            connection.commit();
        } catch (SQLException sqle) {
            throw new DB2TransactionException(sqle);
        }
        
    }
    
    /**
     * @see ITransaction#rollback
     */
    public void rollback() {
        try {
            // Failures are ignored, so rollback never throws.
            connection.rollback();
        } catch (SQLException sqle) {
            // Ignore the error
        }
        
    }
    
    /**
     * @see ITransaction#getIsolation()
     */
    public int getIsolation() throws TransactionException {
        int isolation = 0;
        
        try {
            isolation = connection.getTransactionIsolation();
        } catch (SQLException sqle) {
            throw new DB2TransactionException(sqle);
        }
        
        return isolation;
    }
    
    /**
     * @see ITransaction#setIsolation(int)
     */
    public void setIsolation(int isolation) throws TransactionException {

         try {
            // Integer.MIN_VALUE means no level has been recorded; it differs from every JDBC
            // isolation constant. Only the first call records the original level. Starting at
            // READ_COMMITTED, setIsolation(SERIALIZABLE) then setIsolation(READ_UNCOMMITTED) still
            // restores READ_COMMITTED on release.
            if (originalIsolationLevel == TRANSACTION_LEVEL_NOT_CHANGED) {
                originalIsolationLevel = connection.getTransactionIsolation();
            }
            connection.setTransactionIsolation (isolation);
        } catch (SQLException sqle) {
            throw new DB2TransactionException(sqle);
        }        
    }
}
