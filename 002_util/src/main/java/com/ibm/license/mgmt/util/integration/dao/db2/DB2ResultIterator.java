package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.exceptions.ResultIteratorException;
import com.ibm.license.mgmt.util.integration.dao.IResultIterator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Abstract result iterator.
 * 
 */
public abstract class DB2ResultIterator implements IResultIterator {

    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
        
	protected Statement stmt;
    protected ResultSet rs;
    
    /**
     * Indicates if there is data pre-fetched in <code>ResultSet</code>.
     */
    protected boolean preFetch = false;
    
    /**
     * Indicates if there are more rows in <code>ResultSet</code>.
     */
    protected boolean hasNext = false;
    
    /**
     * Constructor.
     * 
     * @param stmt <code>Statement</code> result.
     * @param rs <code>ResultSet</code> result.
     */
    public DB2ResultIterator(Statement stmt, ResultSet rs) {
        // The iterator takes over both objects, and close releases them.
        this.stmt = stmt;
        this.rs = rs;
    }
    
    /**
     * @see IResultIterator#next()
     */
    public Object next() throws ResultIteratorException {
        
        // There is no more row
        if (preFetch && !hasNext) {
            // hasNext already found the end, so the cursor is not moved again. Every later call
            // also returns null.
            return null;
        }
        
        Object object = null;
        
        try {
            // A row fetched by hasNext is used without moving the cursor again. Otherwise next
            // advances by itself, so calling next without hasNext also works. Null is returned
            // when no row is left.
            if (preFetch || rs.next()) {
                // Get object from result set
                object = nextObject();
            }
        } catch (SQLException sqle) {
            throw new DB2ResultIteratorException(sqle);
        }       
        // Data for pre-fetched row has been used
        preFetch = false;
        
        return object;
    }
    
    /**
     * Returns the object for the current row of the <code>ResultSet</code>
     * without moving the cursor to the next row.
     * 
     * @return The next object.
     * @exception SQLException The SQL exception was raised.
     */         
    public abstract Object nextObject() throws SQLException;
    
    /**
     * @see IResultIterator#close()
     */
    public void close() {
        // The result set is closed before the statement that produced it.
        DB2Utility.close(rs);
        DB2Utility.close(stmt);
    }

    /**
     * @see IResultIterator#hasNext()
     */
    public boolean hasNext() throws ResultIteratorException {       
        // Pre-fetch in ResultSet        
        if (!preFetch) {
            // Repeated hasNext calls do not move the cursor; only the first one after a next
            // fetches.
            try {
                // Indicates the ResultSet have data
                hasNext = rs.next();
                preFetch = true;
            } catch (SQLException sqle) {
                // Wrap SQLException in a ResultIteratorException
                throw new DB2ResultIteratorException(sqle);
            }
        }
        
        return hasNext;
    }
}
