/*
 * Declares the controller for a unit of work: begin opens it, optionally against a named data
 * source, commit or rollback decides it, and end closes it; suspend returns an ITransaction that
 * resume later takes back.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.TransactionException;

public interface ITransactionManager {
    String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";
    
    /**
     * Data source names that callers can pass to begin and end.
     */
    public static final String MSG_HANDLER_DATA_SOURCE = "msgDataSource";
    public static final String HW_SCAN_DATA_SOURCE = "hwScanDataSource";
    
    public void begin() throws TransactionException;
    public void begin(final String dataSourceName) throws TransactionException;
    public void commit() throws TransactionException;
    public void end();
    public void end(final String dataSourceName);
    public void rollback();
    
    public ITransaction suspend();
    public void resume(ITransaction txn);
    public ITransaction getTransaction();
    
    public int getIsolation() throws TransactionException;
    public void setIsolation(int level) throws TransactionException;
    
}
