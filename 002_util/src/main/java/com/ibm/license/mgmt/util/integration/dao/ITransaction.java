/*
 * Declares a transaction handle that is committed or rolled back and whose isolation level is read
 * and set using the constants below.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.TransactionException;

public interface ITransaction {
    String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
            + " 2001, 2013. All rights reserved.";
    
    /**
     * The level values are distinct powers of two: 1, 2, 4 and 8.
     */
    final static int ISOLATION_READ_UNCOMMITTED = 1;
    final static int ISOLATION_READ_COMMITTED = 2;
    final static int ISOLATION_REPEATABLE_READ = 4;
    final static int ISOLATION_SERIALIZABLE = 8;
    
    
    public void commit() throws TransactionException;
    public void rollback();
    public int getIsolation() throws TransactionException;
    public void setIsolation(int level) throws TransactionException;
    
}
