package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implements the singleton pattern.
 *  
 *
 */
public class DB2JndiLookup {

    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /**
     * The instance of JndiLookup. Used for singleton pattern implementation.
     */
    private static volatile DB2JndiLookup instance = null;
    
    /**
     * WebSphere specific context factory class name.  
     */
    private static String CONTEXT_FACTORY  = "com.ibm.websphere.naming.WsnInitialContextFactory";

    /**
     * Cache.  
     */
    private Hashtable cache = new Hashtable();
    
    /**
     * The tracer.
     */
    private ITracer tracer = null;
           
    /**
     * Gets an instance of JndiLookup.
     * @return The unique instance of JndiLookup. 
     */
    public static DB2JndiLookup getInstance() {
        // The outer test skips locking once the instance exists. The inner test keeps two racing
        // threads from both creating one.
        if (instance == null) {
            synchronized (DB2JndiLookup.class) {
                if (instance == null) {
                    instance = new DB2JndiLookup();
                }
            }            
        }    

        return instance;
    }
    
    /**
     * Returns object corresponding to the specified name.
     * 
     * @param name The name.
     * @return The object found with the specified name.
     * @exception NamingException The exception occurred during lookup
     */
    public Object getService(String name) throws NamingException {
        // Check on cache
        if (cache.containsKey(name)) {
            // Entries are never evicted, so a name resolved once returns the same object for the
            // life of the process.
            return cache.get(name);
        }
             
        Context ctx = null;
        Context initialCtx = null;

        try {    
              // Lookup name in context
            Hashtable env = new Hashtable();
            // The WebSphere context factory is fixed, so this lookup needs that factory class on
            // the classpath.
            env.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY); 
            
            // Names are resolved relative to java:comp/env, so callers pass resource reference
            // names such as jdbc/DA_DS_Ref.
            initialCtx = new InitialContext(env);
            ctx = ((Context) initialCtx.lookup("java:comp/env"));
            Object o = null;        
            
            tracer.debug("getConnection", "Looking up data source {0} ... ", name);  
            // A failed lookup throws before the put, so nothing is cached for that name and the
            // next call tries again.
            o = ctx.lookup(name);
        
            // Cache the object for reuse
            cache.put(name, o);
            tracer.debug("getConnection", "Datasource found");
        return o;
        }

        finally {
            // Close contexts
            close(ctx);
            close(initialCtx);
        }

    }
        
    /**
     * Closes the context.
     * 
     * @param ctx The context.
     */
    private void close(Context ctx) {
        // Close errors are ignored so they cannot replace the lookup result or its exception.
        if (ctx != null) {
            try {
                // Close context
                ctx.close();
            } 
            catch (NamingException ne) {
                // Ignore error   
            }
        }
    }
    
    /**
     * Creates a new JndiLookup.
     */ 
    private DB2JndiLookup() {
        
        // The tracer is registered under DB2ResourceManager, so this class's trace output appears
        // under that name.
        tracer = LoggingHandler.getInstance().getTracer(DB2ResourceManager.class);
    }
}
