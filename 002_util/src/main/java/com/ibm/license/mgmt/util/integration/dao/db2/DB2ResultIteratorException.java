package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.ResultIteratorException;
import com.ibm.license.mgmt.util.logging.msg.IMessage;
import com.ibm.license.mgmt.util.logging.msg.MessageImpl;

import java.sql.SQLException;

/**
 * Handles result iterator exceptions.
 * 
 */
public class DB2ResultIteratorException
    extends ResultIteratorException {

    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /**
     * Creates a new DB2ResultIterator exception based on a SQL exception.
     * 
     * @param sqle
     *            The SQL exception.
     */
    public DB2ResultIteratorException(SQLException sqle) {
        // The mapping depends only on sqle, so both calls give the same TMSID and parameters.
        super(sqlExceptionToMessage(sqle).getTMSID(), 
            sqlExceptionToMessage(sqle).getTextParameters());
    }
    
    /**
     * This method converts a SQLException into an IMessage containing an
     * appropriate TMSID and text.
     * 
     * @param sqle
     *            Caught SQLException.
     * @return The IMessage.
     */
    private static IMessage sqlExceptionToMessage(SQLException sqle) {
        String sqlState = sqle.getSQLState();
        // We check the vendor code to get the exact error
        // Vendor code handled specifically:
        //   -952  (with SQL state 57014)
        switch (sqle.getErrorCode()) {
        // -952 with SQL state 57014 gives CODDB3015E. With another or null state it falls through
        // to the generic message below. -302 has no specific message here.
        case -952:
            if (sqlState != null && sqlState.equals("57014"))
            {                
                return (new MessageImpl("CODDB3015E", null));                    
            }            
        default:
        }
        
        // In this case we have a general SQL exception, 
        // and we don't know what happened
        Object[] msgParams = { sqle.getMessage(), new Integer(sqle.getErrorCode())};
        // Generic CODDB3014E, with the driver message and the vendor code as parameters.
        return (new MessageImpl("CODDB3014E", msgParams));
    }
}
