package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;

/**
 * An implementation of <code>ITransactionManager</code> for DB2. 
 */
public class DB2TransactionManager 
        implements ITransactionManager {

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * Holds at most one open DB2Transaction per thread. Every method reads or replaces only the
     * calling thread's entry, so a transaction is visible to another thread only when handed over
     * with suspend and resume. The field is static, so all manager instances share the same
     * per-thread slot.
     */
    private static ThreadLocal local = new ThreadLocal();

    /**
     * Opens a new DB2 transaction. This transaction will use the default
     * pooler.
     *
     * @throws TransactionException If a transaction is already open.
     */
    public void begin() throws TransactionException {
        // Nesting is refused. A second begin on the same thread throws, and the open transaction
        // stays in place until end clears the slot.
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction == null) {
            transaction = new DB2Transaction();
            local.set(transaction);
        } else {
            throw new TransactionException("CODDB3013E");
        }
    }

    /**
     * Opens a new DB2 transaction.
     *
     * @param poolerName The name of the pooler to be used for the connection.
     * @throws TransactionException If a transaction is already open.
     */
    public void begin(final String poolerName) throws TransactionException {
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction == null) {
            transaction = new DB2Transaction(poolerName);
            local.set(transaction);
        } else {
            throw new TransactionException("CODDB3013E");
        }
    }

    /**
     * Commits a current DB2 transaction.
     *
     * @throws TransactionException If there is a problem encountered.
     * @throws IllegalStateException If the transaction does not exist.
     */
    public void commit()
    throws TransactionException {
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction == null) {
            throw new IllegalStateException("Try to commit a not existing "
                                            + "transaction");
        }
        // Commit leaves the transaction in the thread slot. end must still be called to release
        // the connection and clear the slot.
        transaction.commit();
    }

    /**
     * Closes a current DB2 transaction. This transaction will use the
     * default pooler.
     */
    public void end() {
        // With no open transaction this does nothing, so it can be called from a finally block.
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction != null) {
            transaction.releaseConnection();
            local.set(null);
        }
    }

    /**
     * Closes a current DB2 transaction.
     *
     * @param poolerName The name of the pooler from which the connection was
     *                   retrieved.
     */
    public void end(final String poolerName)  {
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction != null) {
            // The connection is released to the named pooler. That is expected to be the pooler
            // the connection was retrieved from, which is the name passed to begin.
            transaction.releaseConnection(poolerName);
            local.set(null);
        }
    }

    /**
     * Rolls-back a DB2 transaction, if one exists.
     */
    public void rollback() {
        // Like end, this is a no-op without a transaction. Unlike end, it does not clear the slot.
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction != null) {
            transaction.rollback();
        }
    }

    /**
     * Suspends a DB2 transaction. The implementation does not suspend
     * transactions but returns the thread transaction. The thread local
     * transaction is set to null. This suspended transaction may be
     * later resumed using <code> resume</code> method.
     *
     * @return The suspended transaction.
     */
    public ITransaction suspend() {
        // With no open transaction this returns null and the slot stays empty. After a suspend,
        // begin can open a new transaction on this thread.
        DB2Transaction transaction = (DB2Transaction)local.get();
        local.set(null);
        return transaction;
    }

    /**
     * This method resumes a DB2 transaction. The thread transaction must
     * be null.
     *
     * @param  transaction The transaction to resume
     * @throws IllegalStateException If a thread transaction already exists.
     */
    public void resume(final ITransaction transaction) {
        // Every later read casts the slot to DB2Transaction, so only a DB2Transaction should be
        // resumed here. Resuming null simply leaves the slot empty.
        DB2Transaction tx = (DB2Transaction)local.get();
        if (tx != null) {
            throw new IllegalStateException("Cannot resume the transaction");
        } else {
            local.set(transaction);
        }
    }

    /**
     * This method gets the thread transaction.
     *
     * @return The transaction.
     */
    public ITransaction getTransaction() {
        // Returns null when no transaction is open on this thread.
        return (ITransaction)local.get();
    }

    /**
     * This method returns the isolation level.
     *
     * @return The transaction isolation level (an integer value).
     * @exception TransactionException If there is a problem encountered.
     * @throws IllegalStateException If the transaction does not exist.
     */
    public int getIsolation()
        throws TransactionException {
        // As with commit, the isolation level can only be read or set on an open transaction.
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction == null) {
            throw new IllegalStateException("Try to commit a not existing "
                                            + "transaction");
        }
        return transaction.getIsolation();
    }

    /**
     * This method sets the new isolation level.
     *
     * @param isolationLevel The transaction isolation level (an integer
     *                       value).
     * @throws TransactionException If there is a problem is encountered.
     * @throws IllegalStateException If the transaction does not exist.
     */
    public void setIsolation(final int isolationLevel)
        throws TransactionException {
        DB2Transaction transaction = (DB2Transaction)local.get();
        if (transaction == null) {
            throw new IllegalStateException("Try to commit a not existing "
                                            + "transaction");
        }
        transaction.setIsolation(isolationLevel);
    }

}
