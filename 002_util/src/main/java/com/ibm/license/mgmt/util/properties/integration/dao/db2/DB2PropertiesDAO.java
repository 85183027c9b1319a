/*
 * Reads and writes rows of the lic.property table with JDBC, using the connection of the current
 * DB2Transaction taken from TransactionManagerFactory on each call. Query rows are mapped into
 * PropertyParameters objects in one fixed column order. Two finders return a PropertyIterator that
 * keeps its statement and result set open. The other finders collect rows into a collection or a
 * single object and close their resources before returning. No method here commits or closes the
 * connection.
 */
package com.ibm.license.mgmt.util.properties.integration.dao.db2;

import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.IResultIterator;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2DAOException;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2ResultIterator;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.util.properties.dto.PropertyParameters;
import com.ibm.license.mgmt.util.properties.integration.dao.IPropertiesDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DB2PropertiesDAO implements IPropertiesDAO {
    public static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001, 2013. " +
            "All rights reserved.";
    
    /**
     * Selects properties whose validity interval overlaps the selection window: the first
     * placeholder takes the window end and the second takes the window start.
     */
    private static final String SQL_FIND_PROPERTIES_BY_POLICY =
        "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, " +
        "start_date, end_date FROM lic.property " +
        "WHERE start_date <= ? AND end_date >= ? AND entity_type = ?";

    private static final String SQL_DELETE_PROPERTIES_BY_ID =
        "DELETE FROM LIC.PROPERTY WHERE ID = ? ";
    
    /**
     * Unlike the overlap queries, this one only matches rows lying wholly inside the window:
     * START_DATE must be at or after the window start and END_DATE at or before its end.
     */
    private static final String SQL_FIND_PROPERTY_ID = 
        "SELECT ID FROM LIC.PROPERTY WHERE START_DATE >= ? AND END_DATE <= ?";
    
    /**
     * STRVALUE comes before INTVALUE here, the reverse of the SELECT column order, so create binds
     * positions 3 and 4 in that order.
     */
    private static final String SQL_CREATE_PROPERTIES =
        "INSERT INTO LIC.PROPERTY " +
        "(ID,NAME,STRVALUE,INTVALUE,ENTITY_TYPE,ENTITY_ID,PARENT_ID," +
        "START_DATE,END_DATE) " +
        "values (?,?,?,?,?,?,?,?,?)";
        
    private static final String SQL_FIND_PROPERTIES_BY_ENTITIID =
        "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, " +
        "start_date, end_date FROM lic.property " +
        "WHERE start_date <= ? AND end_date >= ? AND entity_type = ? AND entity_id = ?";   
    
    /**
     * Name, entity type, entity id and start date together form the key that
     * findPropertiesBySecondaryKey and updateProperties use to address one property row.
     */
    private static final String SQL_FIND_PROPERTIES_BY_SECONDARY_KEY =
        "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, " +
        "start_date, end_date FROM lic.property " +
        "WHERE name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";
        
    /**
     * Rewrites the value columns and the end date of the row found by the secondary key; id,
     * parent_id and the key columns stay unchanged.
     */
    private static final String SQL_UPDATE_PROPERTIES_BY_SECONDARY_KEY =
        "UPDATE lic.property SET (intvalue, strvalue, end_date) = (?, ?, ?) " +
        "WHERE name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";

    /**
     * The row must match the current strvalue and end_date as well as the secondary key, so only
     * intvalue changes and only where the other values are unchanged.
     */
    private static final String SQL_UPDATE_PROPERTIES_INT_VALUE =
        "UPDATE lic.property SET (intvalue) = (?) " +
        "WHERE strvalue = ? AND end_date = ? AND name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";
        
    /**
     * Turns each row of the shared SELECT column list into a PropertyParameters, so that callers
     * can stream rows without loading all of them.
     */
    private class PropertyIterator extends DB2ResultIterator {
				
		public PropertyIterator(Statement stmt, ResultSet rs) {
			super(stmt, rs);
		}
		
		public Object nextObject() throws SQLException{
			// Positions follow the SELECT list: id, name, intvalue, strvalue, entity_id,
			// entity_type, parent_id, start_date, end_date. Columns 3, 4 and 7 are read through
			// the DB2Utility helpers rather than plain getters.
			return new PropertyParameters(
						rs.getLong(1),
						rs.getString(2),
						DB2Utility.getOptLong(rs, 3),
						DB2Utility.getOptString(rs, 4),
						rs.getLong(5),
						rs.getShort(6),
						DB2Utility.getOptLong(rs, 7),
						rs.getTimestamp(8),
						rs.getTimestamp(9));
			
		}
	}	

	public IResultIterator findProperties(short entityType, SelectionPolicy selectionPolicy)
				throws DAOException {
		
		DB2Transaction tx =
        	(DB2Transaction) TransactionManagerFactory.
        	getTransactionManager().getTransaction();
        PreparedStatement queryStatement = null;
        ResultSet rs = null;        
        try {
            queryStatement =
                tx.getConnection().prepareStatement(
                    SQL_FIND_PROPERTIES_BY_POLICY);            
            // Overlap trace: a property valid from 10 to 20 with a selection from 15 to 25 gives
            // start_date 10 <= 25 and end_date 20 >= 15, so the row is returned. A selection from
            // 21 to 25 fails the second test and excludes it.
            queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
            queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
            queryStatement.setShort(3, entityType);
            rs = queryStatement.executeQuery();

        } catch (SQLException sqle) {
        	// On failure nothing will own the statement or result set, so both are closed here
        	// before the exception is wrapped or rethrown.
        	DB2Utility.close(rs);
            DB2Utility.close(queryStatement);        
            throw new DB2DAOException(sqle);
        } catch (RuntimeException e) {
        	DB2Utility.close(rs);
            DB2Utility.close(queryStatement);     
            throw e;
        }
		// The statement and result set stay open on success and pass to the iterator, so they
		// remain held for as long as the caller reads from it.
		return new PropertyIterator(queryStatement, rs);
	}
	
	
	public void updateProperties(PropertyParameters properties)
			throws DAOException {
		
		DB2Transaction tx =
        	(DB2Transaction) TransactionManagerFactory.
        	getTransactionManager().getTransaction();        
    
        PreparedStatement updateStatement = null;  
        try{
            updateStatement =
                tx.getConnection().prepareStatement(
                	SQL_UPDATE_PROPERTIES_BY_SECONDARY_KEY);
            // Placeholders 1 to 3 fill the SET list and 4 to 7 fill the WHERE key. The update
            // count is not checked, so a key that matches no row passes silently.
            DB2Utility.setOptLong(updateStatement, 1, properties.getIntValue());
            DB2Utility.setOptString(updateStatement, 2, properties.getStringValue());
            updateStatement.setTimestamp(3, properties.getEndTime());
            updateStatement.setString(4, properties.getName());
            updateStatement.setShort(5, properties.getEntityType());
            updateStatement.setLong(6, properties.getEntityId());
            updateStatement.setTimestamp(7, properties.getStartTime());
            updateStatement.executeUpdate();  
        } catch (SQLException sqle) {
            DB2Utility.close(updateStatement);            
            throw new DB2DAOException(sqle);
        }
        finally {
            DB2Utility.close(updateStatement);
        }		
    }


	public PropertyParameters findPropertiesBySecondaryKey(String name,
			short entityType, long entityId, Timestamp startDate)
			throws DAOException {
		
		PreparedStatement queryStatement = null;
		ResultSet rs = null;
	    PropertyParameters pp = null;
		DB2Transaction tx =
		        (DB2Transaction) TransactionManagerFactory.getTransactionManager().
		        getTransaction();
			try {
				queryStatement = tx.getConnection().prepareStatement(
							SQL_FIND_PROPERTIES_BY_SECONDARY_KEY);
				queryStatement.setString(1, name);
				queryStatement.setShort(2, entityType);
				queryStatement.setLong(3, entityId);
				queryStatement.setTimestamp(4,startDate);
				rs = queryStatement.executeQuery();
				// Only the first matching row is read. If nothing matches, pp stays null and null
				// is returned.
				if (rs.next()) {
					pp = new PropertyParameters(
							rs.getLong(1), 
							rs.getString(2), 
							DB2Utility.getOptLong(rs, 3), 
							DB2Utility.getOptString(rs, 4),  
							rs.getLong(5), 
							rs.getShort(6), 
							DB2Utility.getOptLong(rs, 7), 
							rs.getTimestamp(8), 
							rs.getTimestamp(9));
				}
			} catch (SQLException sqle) {
				throw new DB2DAOException(sqle);
			}finally {
				DB2Utility.close(rs);
				DB2Utility.close(queryStatement);
				
			}	
		  return pp;
	}


	public void delete(Collection propertiesId)throws DAOException {  	    
    	DB2Transaction t = (DB2Transaction) TransactionManagerFactory.
        getTransactionManager().getTransaction();  
    	PreparedStatement deleteStatement = null;  
    	try{
			deleteStatement = t.getConnection().prepareStatement(SQL_DELETE_PROPERTIES_BY_ID);			
	    	Iterator idIter = propertiesId.iterator();
	    	while(idIter.hasNext()){
	    		// Every element must be a Long. Any other type throws ClassCastException, which is
	    		// not wrapped, but the finally block still closes the statement.
	    		DB2Utility.setOptLong(deleteStatement, 1,((Long)idIter.next()));	    		
	    		deleteStatement.addBatch();			    
	    	}
	    	// All the queued deletes are sent together in one batch on the same transaction
	    	// connection.
	    	deleteStatement.executeBatch();	    	
	    } catch(SQLException sqle){
	    	throw new DB2DAOException(sqle);
	    }
	    finally {
	    	DB2Utility.close(deleteStatement);
	    }		
	}


	public Collection findPropertiesIds(ArchivePolicy policy, int maxRows)
		throws DAOException {
		
		PreparedStatement queryStatement = null ;    	
    	ResultSet rsId = null;
    	Collection idCol = new ArrayList();
    	DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().
        getTransaction();
    	
    	try {
			queryStatement = tx.getConnection().prepareStatement(SQL_FIND_PROPERTY_ID);
			// Caps how many ids are collected per call; under JDBC, a value of 0 means no limit.
			queryStatement.setMaxRows(maxRows);
			queryStatement.setTimestamp(1,policy.getStartTime());
			queryStatement.setTimestamp(2,policy.getEndTime());
			rsId = queryStatement.executeQuery();
			while (rsId.next()) {
				// Ids are added in the order the result set returns them, and the query has no
				// ORDER BY.
				idCol.add(DB2Utility.getOptLong(rsId, 1));
			}
			return idCol;
		} catch (SQLException sqle) {
              throw new DB2DAOException(sqle);
        }finally {
        	DB2Utility.close(rsId);
        	DB2Utility.close(queryStatement);
        }
	}


	public void create(PropertyParameters properties) throws DAOException {
    	DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().
        getTransaction();
        PreparedStatement insertStatement = null;  
        try {      	
        	insertStatement = tx.getConnection().prepareStatement(SQL_CREATE_PROPERTIES);
        	insertStatement.setLong(1, properties.getId());
        	insertStatement.setString(2, properties.getName());
        	// Positions follow the INSERT column list, so the string value goes to 3 and the
        	// integer value to 4.
        	insertStatement.setString(3, properties.getStringValue());
        	DB2Utility.setOptLong(insertStatement, 4, properties.getIntValue());
        	// The short entity type is widened and bound as an int for the ENTITY_TYPE column.
        	insertStatement.setInt(5, properties.getEntityType());
        	insertStatement.setLong(6, properties.getEntityId());
        	DB2Utility.setOptLong(insertStatement,7,properties.getParentId());
        	insertStatement.setTimestamp(8, properties.getStartTime()); 
        	insertStatement.setTimestamp(9,properties.getEndTime());		    		
        
        	insertStatement.executeUpdate();			    
        	
    	}
        catch(SQLException sqle){
        	throw new DB2DAOException(sqle);
        }
        finally {
        	DB2Utility.close(insertStatement);
        }
    }

	public Collection findProperties(short entityType, long entityId,
			SelectionPolicy selectionPolicy) throws DAOException {
		
		PreparedStatement queryStatement = null;
		ResultSet rs = null;
	    Collection propColl = new ArrayList();
		DB2Transaction tx =
		        (DB2Transaction) TransactionManagerFactory.getTransactionManager().
		        getTransaction();
			try {
				queryStatement = tx.getConnection().prepareStatement(
				        SQL_FIND_PROPERTIES_BY_ENTITIID);
				// This uses the same overlap binding as the iterator finder, end time first and
				// start time second, and adds the entity id as a fourth filter.
				queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
				queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
				queryStatement.setShort(3, entityType);
			    queryStatement.setLong(4, entityId);
				rs = queryStatement.executeQuery();
				while(rs.next()) {
					PropertyParameters pp = new PropertyParameters(
							rs.getLong(1), 
							rs.getString(2), 
							DB2Utility.getOptLong(rs, 3), 
							DB2Utility.getOptString(rs, 4),  
							rs.getLong(5), 
							rs.getShort(6), 
							DB2Utility.getOptLong(rs, 7), 
							rs.getTimestamp(8), 
							rs.getTimestamp(9));
					propColl.add(pp);
				}
			} catch (SQLException sqle) {
				throw new DB2DAOException(sqle);
			}finally {
				DB2Utility.close(rs);
				DB2Utility.close(queryStatement);
			}	
		  // The list is empty, never null, when no row matches.
		  return propColl;
	}


	/** 
	 * Finds the properties by entity id.
	 * 
	 */
	public IResultIterator findPropertiesByEntityId(short entityType, long entityId,
			SelectionPolicy selectionPolicy) throws DAOException {
		
		// Runs the same query as the collection-returning findProperties for one entity. It
		// returns a lazy PropertyIterator instead of a filled list, with the same ownership rules
		// as the entity-type finder.
		DB2Transaction tx =
        	(DB2Transaction) TransactionManagerFactory.
        	getTransactionManager().getTransaction();
        PreparedStatement queryStatement = null;
        ResultSet rs = null;        
        try {
            queryStatement =
                tx.getConnection().prepareStatement(
                    SQL_FIND_PROPERTIES_BY_ENTITIID);            
            queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
            queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
            queryStatement.setShort(3, entityType);
            queryStatement.setLong(4, entityId);
            rs = queryStatement.executeQuery();

        } catch (SQLException sqle) {
        	DB2Utility.close(rs);
            DB2Utility.close(queryStatement);        
            throw new DB2DAOException(sqle);
        } catch (RuntimeException e) {
        	DB2Utility.close(rs);
            DB2Utility.close(queryStatement);     
            throw e;
        }
		return new PropertyIterator(queryStatement, rs);
	} // * findPropertiesByEntityId

	/**
	 * Updates the intvalue field of the properties table.
	 * 
	 */
	public void updatePropertiesIntValue(PropertyParameters properties)
			throws DAOException {
		
		DB2Transaction tx =
        	(DB2Transaction) TransactionManagerFactory.
        	getTransactionManager().getTransaction();        
    
        PreparedStatement updateStatement = null;  
        try{
        	updateStatement =
                tx.getConnection().prepareStatement(
                SQL_UPDATE_PROPERTIES_INT_VALUE);
        	// Parameter positions match updateProperties. Here only position 1 is written, while
        	// positions 2 to 7 all act as match conditions.
        	DB2Utility.setOptLong(updateStatement, 1, properties.getIntValue());
            DB2Utility.setOptString(updateStatement, 2, properties.getStringValue());
            updateStatement.setTimestamp(3, properties.getEndTime());
            updateStatement.setString(4, properties.getName());
            updateStatement.setShort(5, properties.getEntityType());
            updateStatement.setLong(6, properties.getEntityId());
            updateStatement.setTimestamp(7, properties.getStartTime());
            updateStatement.executeUpdate();
            
        } catch (SQLException sqle) {
        	DB2Utility.close(updateStatement);            
            throw new DB2DAOException(sqle);
        	
        } finally {
        	DB2Utility.close(updateStatement);
        }		
		
	} // * updatePropertiesIntValue
}
