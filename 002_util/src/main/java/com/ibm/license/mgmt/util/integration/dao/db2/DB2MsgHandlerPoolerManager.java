package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public class DB2MsgHandlerPoolerManager implements IPoolerManager {   
    
    private ITracer tracer;
    
    public static String JNDI_NAME = "jdbc/MSG_DS_Ref";
    
    /**
     * Null when the lookup in the constructor failed; getConnection then throws CODDB3008E.
     */
    private DataSource ds;    
    
    /**
     * Constructor
     */
    public DB2MsgHandlerPoolerManager(){
        tracer = LoggingHandler.getInstance().getTracer(DB2MsgHandlerPoolerManager.class);
        ds = null;
        init();
    }
    
    private void init(){
        try{
            ds = ((DataSource) DB2JndiLookup.getInstance().getService(JNDI_NAME));            
        } catch (NamingException e){
            // A NamingException is only logged, so construction succeeds without a data source.
            tracer.log("DB2MsgHandlerPoolerManager", "Unable to lookup the data source");
        }
    }
    /**
     * @see IPoolerManager#getConnection()
     * @throws com.ibm.license.mgmt.util.exceptions.TransactionException
     */
    public Connection getConnection() throws com.ibm.license.mgmt.util.exceptions.TransactionException {
        Connection conn = null;
        try {    
            if (ds == null) {
            	tracer.log("getconnection", "The datasource is not available");
        	    // Always CODDB3008E here, whatever error was recorded elsewhere.
        	    throw(new TransactionException("CODDB3008E"));
            } else {
                // Auto-commit is turned off on every handout; changes persist only on commit.
                conn = ds.getConnection();
                /* THE CONNECTION OUR RESOURCE MANAGER IS RETURNING IS THE 
                 * CONNECTION THAT WAS GIVEN BACK TO POOL
                 * IF YOU MODIFY IT HERE FOR YOUR PURPOSES, YOU MUST RESET THE 
                 * PARAMETERS YOU CHANGED */
                conn.setAutoCommit(false);
                tracer.debug("getConnection", "DB Connection successful retrieved");
            	return conn;
            }
        } catch (SQLException sqle){
            // A connection obtained before setAutoCommit failed goes back to the pool.
            releaseConnection(conn);
            // All SQL errors, connection failures included, are mapped by DB2TransactionException.
            throw new DB2TransactionException(sqle);
        }
    }
    /**
     * @see IPoolerManager#releaseConnection(Connection)
     */
    public void releaseConnection(Connection conn) {
        // Null is accepted and close failures are dropped.
        try {
            if(conn != null) {
                conn.close();
            }
        } catch(SQLException sqle) { 
            
        } 
    }    
}
