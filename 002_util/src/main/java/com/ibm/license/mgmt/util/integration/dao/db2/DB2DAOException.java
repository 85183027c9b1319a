package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.logging.msg.IMessage;
import com.ibm.license.mgmt.util.logging.msg.MessageImpl;

import java.sql.SQLException;

/**
 * 
 * Data access exception.
 * 
 */
public class DB2DAOException extends DAOException{

    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /**
     * Creates a new DB2DAO exception based on a SQL exception.
     * 
     * @param sqle
     *            The SQL exception.
     */
    public DB2DAOException(SQLException sqle) {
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
        // Vendor codes handled specifically:
        //   -952  (with SQL state 57014)
        //   -302
        switch (sqle.getErrorCode()) {
        // Vendor code -952 maps to CODDB3015E only when the SQL state is 57014. With any other
        // state, or a null one, it falls to the generic message below.
        case -952:
            if (sqlState != null && sqlState.equals("57014"))
            {                
                return (new MessageImpl("CODDB3015E", null));                    
            }
            break;
        
        case -302:
            // -302 maps to CODDB3018E whatever the SQL state is.
            return (new MessageImpl("CODDB3018E", null));
       
        default:
            break;
        }
        
        // In this case we have a general SQL exception, 
        // and we don't know what happened
        Object[] msgParams = { sqle.getMessage(), new Integer(sqle.getErrorCode())};
        // Every other code gives CODDB3014E, with the driver message and the vendor code as its
        // two parameters.
        return (new MessageImpl("CODDB3014E", msgParams));
    }
}
