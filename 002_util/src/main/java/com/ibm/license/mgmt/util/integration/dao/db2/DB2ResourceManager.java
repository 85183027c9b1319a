package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.sql.Connection;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Process-wide singleton that hands out connections from a default pooler and from poolers
 * registered by name.
 */
public class DB2ResourceManager {

    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    

    /**
     * Instance of the tracer.
     */
    private static final ITracer tracer = LoggingHandler.getInstance().getTracer(
        DB2ResourceManager.class);

    /**
     * This instance.
     */
    private static volatile DB2ResourceManager instance = null;

    
    /**
     * A synchronized TreeMap containing the registered own poolers.
     * Key is the caller, value is reference to the PoolerManager.
     */
    private SortedMap poolers = null;
    
    /**
     * Created with the singleton and never replaced. It serves the getConnection and
     * releaseConnection overloads that take no key.
     */
    private IPoolerManager defaultPoolerManager = null;
    
    /**
     * Constructor 
     */
    private DB2ResourceManager() {
        // Keys are ordered by String comparison; TreeMap rejects a null key with
        // NullPointerException. Every access locks the map, so registering and looking up may
        // run on different threads.
        poolers = Collections.synchronizedSortedMap(new TreeMap());
        // The default pooler only logs a failed data source lookup, so creating the singleton does
        // not fail on it. The failure surfaces at getConnection.
        defaultPoolerManager = new DB2DefaultPoolerManager();  
    }
    
    /**
     * Returns reference to this singleton instance of this class
     */
    public static DB2ResourceManager getInstance() {
        // The class object is locked only while the instance is created; later calls return
        // without locking.
        if (instance == null) {
            synchronized (DB2ResourceManager.class) {
                if (instance == null) {
                    instance = new DB2ResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Method for registering other poolers than default JNDI
     * @param poolerCallerName - key in the pooler map
     * @param newPoolerManager - value in the pooler map
     */
    public void registerPooler (String poolerCallerName, IPoolerManager newPoolerManager) {
        // Registering again under the same name replaces the earlier pooler.
        poolers.put ( poolerCallerName, newPoolerManager);
   }
    
    /**
     * Method for existing poolers than default JNDI to be unregistered
     * @param poolerCallerName - key in the pooler map
     */
    public IPoolerManager unregisterPooler (String poolerCallerName) {
        // Returns the removed pooler, or null when none was registered under the name.
        return (IPoolerManager)poolers.remove(poolerCallerName);
    }
    
	/**
	 * Returns a connection from the default pooler.
	 * @throws com.ibm.license.mgmt.util.exceptions.TransactionException
	 */
	public synchronized Connection getConnection() throws com.ibm.license.mgmt.util.exceptions.TransactionException  {
		// Synchronized on the singleton, so connection requests through this class, named poolers
		// included, are served one at a time.
		return defaultPoolerManager.getConnection();
    }
	
	/**
	 * Releases a connection obtained from the default pooler.
	 */
	public void releaseConnection(Connection conn) {
		defaultPoolerManager.releaseConnection(conn);
	}
    
    
    /**
     * Returns a connection from the pooler registered under the given key.
     * @param poolerManagerKey - key in the pooler map
     * @return - connection
     * @throws TransactionException if no pooler is registered under the key
     */
    public synchronized Connection getConnection(String poolerManagerKey) throws com.ibm.license.mgmt.util.exceptions.TransactionException {

        IPoolerManager currentPoolerManager = (IPoolerManager)poolers.get(poolerManagerKey);

        if (currentPoolerManager == null ) {
            tracer.log("getConnection", new StringBuffer("Pooler ").append(poolerManagerKey).append(" cannot be found!").toString());
            // The missing key itself is used as the exception's message id.
            throw new TransactionException(poolerManagerKey);
        }  else {
            return currentPoolerManager.getConnection();
        }  
        
    }
    
    /**
     * releasing the connection
     * in this way (delegating the release function to the correct PoolerManager) we can setup the Connection handling functions
     * for all DBs we are working with
     * @param conn - the connection
     * @param poolerManagerKey - the identification
     */
    public void releaseConnection(Connection conn, String poolerManagerKey) {
        IPoolerManager currentPoolerManager = (IPoolerManager)poolers.get(poolerManagerKey);
        if (currentPoolerManager != null ) {
            currentPoolerManager.releaseConnection(conn);
        } else {
            // An unknown key is only logged; conn is not passed to any pooler.
            tracer.log("releaseConnection", new StringBuffer("Pooler ").append(poolerManagerKey).append(" cannot be found!").toString());            
        }
    }
    
}
