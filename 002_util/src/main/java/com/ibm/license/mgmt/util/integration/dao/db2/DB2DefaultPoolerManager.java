package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.DbAccessErrorInfo;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.net.ConnectException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Classes implementing the IPoolerManager interface are used
 * as helpers by the DB2ResourceManager class.
 * This one provides connections from the default data source looked up via JNDI.
 */
public class DB2DefaultPoolerManager implements IPoolerManager {

    private ITracer tracer;
    /**
     * The JNDI name of the license datasource
     */
    public static String JNDI_NAME = "jdbc/DA_DS_Ref";
    /**
     * Resolved once in the constructor. It is null when the lookup failed, and getConnection
     * reports that instead of the constructor.
     */
    private DataSource ds;
    
    /**
     * Constructor
     */
    public DB2DefaultPoolerManager() {
        tracer = LoggingHandler.getInstance().getTracer(DB2DefaultPoolerManager.class);
        ds = null;
        // A NamingException is only logged, so construction does not fail on it. Changing
        // JNDI_NAME afterwards has no effect on this instance.
        init();
    }
    
    private void init(){
        try {
            ds = ((DataSource) DB2JndiLookup.getInstance().getService(JNDI_NAME)); 
        } catch (NamingException e) {
            tracer.log("DB2DefaultPoolerManager", "Unable to lookup the data source");
        }          
    }
    
    /**
     * @see IPoolerManager#getConnection()
     * @throws TransactionException
     */
    public Connection getConnection() throws com.ibm.license.mgmt.util.exceptions.TransactionException {    
        Connection conn = null;
            try {    
                if (ds == null){
                	tracer.log("getconnection","The datasource is not available");
                	//Use the error recorded by DbAccessErrorInfo, if any
                	String errorCode=DbAccessErrorInfo.getErrorCode();
             	   // A null or empty recorded code falls back to CODDB3008E, the same code used
             	   // when the database cannot be reached.
             	   if ((errorCode == null) || errorCode.equals("")  ){
             		   errorCode="CODDB3008E";
             	   }                	
                    throw new TransactionException(errorCode);
                }
                else {                   
                    // Auto-commit is turned off on every handout, so changes are kept only when
                    // the caller commits.
                    conn = ds.getConnection();
                    /* Caution: THE CONNECTION OUR RESOURCE MANAGER IS 
                     * RETURNING IS THE CONNECTION THAT WAS GIVEN BACK TO POOL
                     * IF YOU MODIFY IT HERE FOR YOUR PURPOSES, YOU MUST RESET 
                     * THE PARAMETERS YOU CHANGED */
                    conn.setAutoCommit(false);
                    tracer.debug("getConnection", "DB Connection successful retrieved");
                    return conn;
                }
            } catch (SQLException sqle){
                // A connection obtained before setAutoCommit failed goes back to the pool.
                releaseConnection(conn);
                // Only the first chained exception is inspected. A ConnectException cause there is
                // reported as CODDB3008E, like a missing data source; everything else is mapped by
                // DB2TransactionException.
                SQLException next    =sqle.getNextException();
                if (next!=null){
                    if  (next.getCause() instanceof ConnectException ) {
                        throw new TransactionException("CODDB3008E");
                    }
                }    
                throw new DB2TransactionException(sqle);
            }

    }  //getConnection

        
    /**
     * @see IPoolerManager#releaseConnection(Connection)
     */
    public void releaseConnection(Connection conn) {
        // Closing hands the connection back to the pool. Null is accepted and close failures are
        // dropped.
        try {
            if(conn != null) {
                conn.close();
            }
        } catch(SQLException ignore) {
            
        } 
    }
}
