package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.copyright.Copyright;
import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Classes implementing the IPoolerManager interface are used
 * as helpers by the DB2ResourceManager class.
 * This one provides connections from the hardware information data source.
 *  
 */
public class DB2HWInfoPoolerManager implements IPoolerManager {   
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    private ITracer tracer;
    
    public static String JNDI_NAME = "jdbc/TLMHW_DS_Ref";
    
    /**
     * Assigned in the constructor. Any lookup failure makes construction throw, so getConnection
     * uses it directly.
     */
    private DataSource ds;    
    
    /**
     * Constructor
     */
    public DB2HWInfoPoolerManager() throws com.ibm.license.mgmt.util.exceptions.TransactionException{
        tracer = LoggingHandler.getInstance().getTracer(DB2HWInfoPoolerManager.class);
        ds = null;
        // Any exception from the lookup, not only NamingException, is logged and turned into
        // CODDB3013E.
        try{
          ds = ((DataSource) DB2JndiLookup.getInstance().getService(JNDI_NAME));            
      } catch (Exception exception){
          tracer.error("DB2HWInfoPoolerManager",exception);  
          throw new TransactionException("CODDB3013E");
      }
    }
    
    /**
     * @see IPoolerManager#getConnection()
     * @throws com.ibm.license.mgmt.util.exceptions.TransactionException
     */
    public synchronized Connection getConnection() throws com.ibm.license.mgmt.util.exceptions.TransactionException {

        // The method is synchronized on this manager, so concurrent callers obtain connections one
        // at a time.
        Connection conn = null;
            try {    
                  // Auto-commit is turned off on every handout; changes persist only on commit.
                  conn = ds.getConnection();
                /* Caution: THE CONNECTION OUR RESOURCE MANAGER IS 
                 * RETURNING IS THE CONNECTION THAT WAS GIVEN BACK TO POOL
                 * IF YOU MODIFY IT HERE FOR YOUR PURPOSES, YOU MUST RESET 
                 * THE PARAMETERS YOU CHANGED */
                conn.setAutoCommit(false);
                tracer.debug("getConnection", "DB Connection successful retrieved");
            	return conn;
            } catch (SQLException sqle){
                // A connection obtained before setAutoCommit failed goes back to the pool.
                releaseConnection(conn);
                // Failures are logged here before being wrapped.
                tracer.error("getConnection",sqle);
                throw new DB2TransactionException(sqle);
            }

    }  
        
    /**
     * @see IPoolerManager#releaseConnection(Connection)
     */
    public void releaseConnection(Connection conn) {
        // Null is accepted; a close failure is logged, not thrown.
        try {
            if(conn != null) {
                conn.close();
            }
        } catch(SQLException sqle) { 
            tracer.error("releaseConnection",sqle);
        } 
    }
    
}
