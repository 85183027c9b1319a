package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.logging.msg.IMessage;
import com.ibm.license.mgmt.util.logging.msg.MessageImpl;

import java.sql.SQLException;

/**
 * An implementation of <code>TransactionException</code> for DB2.
 */
public class DB2TransactionException extends TransactionException {

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * The constructor.
     *
     * @param sqle A <code>SQLException</code> to be converted into a
     *             <code>DB2TransactionException</code>.
     */
    public DB2TransactionException(final SQLException sqle) {
        // The SQLException is mapped twice, once for the message ID and once for its parameters,
        // because the superclass call must come first and cannot use a local variable. Both calls
        // read the same exception, so they take the same branch.
        super(sqlExceptionToMessage(sqle).getTMSID(), 
              sqlExceptionToMessage(sqle).getTextParameters());
    }

    /*
     * A static method which converts a given <code>SQLException</code> into
     * a message.
     *
     * @param sqle A <code>SQLException</code> to be converted into a
     * message.
     */
    private static IMessage sqlExceptionToMessage(final SQLException sqle) {

        // The SQLState can be null, which is why the comparison below checks for null first.
        String sqlState = sqle.getSQLState();
        int errorCode = sqle.getErrorCode();

        // Only error code -952 together with SQLState 57014 gets its own message. Any other pair,
        // including -952 with a different or null state, falls through to the generic message.
        switch (errorCode) {
            case -952:
                // INTERRUPTED
                if (sqlState != null && sqlState.equals("57014")) {
                    return new MessageImpl("CODDB3015E", null);
                } else {
                    break;
                }
        }

        // The generic message takes the driver's text and the numeric error code as its two
        // parameters, in that order.
        Object[] msgParams = { sqle.getMessage(),
                               new Integer(sqle.getErrorCode()) };
        return new MessageImpl("CODDB3014E", msgParams);
    }
}
