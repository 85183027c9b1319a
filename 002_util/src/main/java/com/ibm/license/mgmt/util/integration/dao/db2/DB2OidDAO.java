/*
 * Reserves blocks of ids in the lic.oid table and lists that table's rows, both on the connection
 * of the current transaction from TransactionManagerFactory. findNextBlockOid raises a row's
 * last_id by the block size and reads it back, and findAll maps each row to an OidProperties. A
 * SQLException becomes a DB2DAOException, and statements and result sets are closed in finally
 * blocks. Neither method commits; that is left to whoever owns the transaction.
 */
package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.dto.OidProperties;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.IOidDAO;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * OID data access DB2 helper.
 * 
 */
public class DB2OidDAO implements IOidDAO {

    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    
    /**
     * SQL query to retrieve all oid information.
     */
    private static String SQL_FIND_ALL =
        "SELECT last_id, table_name, block_size"
            + " FROM lic.oid";

    /**
     * @see IOidDAO#findNextBlockOid(java.lang.String, int)
     */
    public long findNextBlockOid(String tableName, int blockSize) throws com.ibm.license.mgmt.util.exceptions.DAOException {        
        
                // blockSize is joined into the SQL text, not bound as a parameter. For example,
                // with last_id 100 and blockSize 10, the row becomes 110 and 110 is returned.
                String sqlUp = 
                    "UPDATE lic.oid SET last_id = last_id + " + blockSize
                        + " WHERE table_name = ?";

                String sqlQuery = 
                    "SELECT last_id"
                        + " FROM lic.oid" + " WHERE table_name = ?";
                        
                      
                long result = 0;               
                       
                DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager()
                        .getTransaction();
                PreparedStatement psUpdate = null;
                PreparedStatement psQuery = null;
                ResultSet rs = null;

                try {
                    // The update must run before the query on the same connection, so the read
                    // sees the raised last_id inside this uncommitted transaction.
                    psUpdate = tx.getConnection().prepareStatement(sqlUp);
                    psUpdate.setString(1, tableName);
                    psUpdate.executeUpdate();
                    psQuery = tx.getConnection().prepareStatement(sqlQuery);
                    psQuery.setString(1, tableName);
                    rs = psQuery.executeQuery(); 
    
                    if (rs.next()) {
    
                        result = rs.getLong(1);

                    } else {    
                            // No row for tableName means the update changed nothing, so this is
                            // reported as CODDB3016E rather than returning 0.
                            throw new DAOException("CODDB3016E");
                    }
                            

                } catch (SQLException sqle) {                    
                    throw new DB2DAOException(sqle);                
                } finally {
                    DB2Utility.close(rs);
                    DB2Utility.close(psUpdate);
                    DB2Utility.close(psQuery);
                }

                  return (result);    
    }
    
    
    /**
     * @see IOidDAO#findAll()
     */
    public Collection findAll() throws com.ibm.license.mgmt.util.exceptions.DAOException {        
        
        ArrayList result = null;
        
        DB2Transaction tx = (DB2Transaction)TransactionManagerFactory.getTransactionManager().getTransaction();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            ps = tx.getConnection().prepareStatement(SQL_FIND_ALL);
            rs = ps.executeQuery();
          
            // The list is created after the query succeeds, so an empty table gives an empty list,
            // not null.
            result = new ArrayList();
            OidProperties properties = null;
            
            while (rs.next()) {

                // The select returns last_id, table_name and block_size as columns 1 to 3, and the
                // constructor takes them in reverse order.
                properties = new OidProperties(rs.getInt(3),rs.getString(2),rs.getLong(1));
                result.add(properties);
            }
        } catch (SQLException sqle) {
            throw new DB2DAOException(sqle);
        } finally {
            DB2Utility.close(rs);
            DB2Utility.close(ps);
        }
        
        return result;
    }
}
