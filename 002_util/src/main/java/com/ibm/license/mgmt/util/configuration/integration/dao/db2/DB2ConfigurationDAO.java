package com.ibm.license.mgmt.util.configuration.integration.dao.db2;

import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.configuration.integration.dao.IConfigurationDAO;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.util.logging.msg.IErrorCodes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 *  This class represents the DB2 implementation of the ConfigurationDAO.
 */
public class DB2ConfigurationDAO implements IConfigurationDAO,	IErrorCodes
{
	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";  // NOSONAR
	
	/**
	 * Parameter 1 is the new value and parameter 2 the key, matching the setString order in
	 * update.
	 */
	private final static String SQL_UPDATE = 
		"UPDATE lic.control_values SET " +	
		"\tcontrol_value=? WHERE " +	
		"\tcontrol_key=?";
	
	/**
	 * Has no WHERE or ORDER BY; findAll appends them. Column order must match the indexes read in
	 * readResultToConfProperty.
	 */
	private final static String SQL_FIND_ALL =
		"SELECT "+
		" control_key, "+
		"\t\t control_value, " + 
		"        control_value_type, "+
		"\t\t control_value_min, "+
		"\t\t control_value_max, " +
		"\t\t control_value_enum, " +
		"\t\t control_hidden, "+ 
		" \t\t control_units " +
		"FROM "+
		"   lic.control_values " ;
	
		/**
		 * Same columns in the same order as SQL_FIND_ALL, since both are read by
		 * readResultToConfProperty.
		 */
		private final static String SQL_FIND_KEY =
		"SELECT "+
		" control_key, "+
		"\t\t control_value, " + 
		"\t\t control_value_type, "+
		"\t\t control_value_min, "+
		"\t\t control_value_max, " +
		"\t\t control_value_enum, " +
		"        control_hidden, "+ 
		"\t\t control_units " +
		"FROM "+
		"\t lic.control_values " +
		"WHERE "+
		"\t control_key=? ";
	/**
	 * The leading space lets it be appended straight after the FROM or WHERE text.
	 */
	private final static String ORDER_BY = 
		" ORDER BY control_key ASC ";
	
	
	/**
	 * Produces DAOException based on SQLException error code.
	 * @param sqle SQLException
	 * @return Relevant DAOException.
	 */ 
	private DAOException createDAOException(SQLException sqle) {
		// DB2 SQLCODE -302: a parameter value is out of range for its use
		if (sqle.getErrorCode() == -302) {
			return new DAOException(BL_TOO_LONG_ARGUMENT_PROVIDED);
		}
		// Every SQL error code other than -302 maps to this generic code.
		return new DAOException(DATABASE_ACCESS_ERROR);
	}
	
		
	/*
	 * Returns a Configuration Key Properties object with the data read from JDBC result.
	 * Throws an SQLException in order to propagate and be handled correctly by the caller.
	 * 
	 * @param inRS JDBC result set.
	 * @return Configuration Key Properties object.
	 * @throws SQLException if there is any JDBC problem during the read.
	 */
	private ConfigurationKeyProperties readResultToConfProperty(ResultSet inRS) throws SQLException
	{
		ConfigurationKeyProperties result = new ConfigurationKeyProperties();
		result.setName(inRS.getString(1));
		result.setValue(inRS.getString(2));
		// The type column is read as a short and widened to int.
		result.setType(inRS.getShort(3));
		// A null minimum column means no lower bound and becomes Long.MIN_VALUE. The maximum maps
		// to Long.MAX_VALUE the same way.
		long rangeMinValue = DB2Utility.getOptInteger(inRS, 4) == null ? Long.MIN_VALUE : DB2Utility
				.getOptInteger(inRS, 4).longValue();
		long rangeMaxValue = DB2Utility.getOptInteger(inRS, 5) == null ? Long.MAX_VALUE : DB2Utility
				.getOptInteger(inRS, 5).longValue();
		result.setRangeMinValue(rangeMinValue);
		result.setRangeMaxValue(rangeMaxValue);
		String enumValue = DB2Utility.getOptString(inRS, 6);
		// A null enum column leaves permittedValues null, not an empty list.
		if (enumValue != null) {
			ArrayList permittedValues = new ArrayList();
			// Splits on commas and trims each entry, so "a, b ,c" gives [a, b, c]. StringTokenizer
			// skips empty tokens, so "a,,b" gives [a, b] and "" gives an empty list.
			StringTokenizer st = new StringTokenizer(enumValue, ",");
			while (st.hasMoreTokens()) {
				permittedValues.add(st.nextToken().trim());
			}
			result.setPermittedValues(permittedValues);
		}
		result.setHidden(DB2Utility.getBoolean(inRS, 7));
		result.setUnits(DB2Utility.getString(inRS, 8));

		return result;
	}
	
	//	Public methods

	/**
	 * @see IConfigurationDAO#update
	 */	
    public void update(String inConfKeyName, String inConfKeyValue) throws DAOException {

		PreparedStatement preparedStatement = null;
		// Uses the connection of the caller's current transaction. Only the statement is closed
		// here, and nothing is committed.
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try
		{
			//	Update the value of the configuration key.
			preparedStatement = tx.getConnection().prepareStatement(SQL_UPDATE);
			preparedStatement.setString(1, inConfKeyValue);
			preparedStatement.setString(2, inConfKeyName);
			// An unknown key updates zero rows and raises no error.
			preparedStatement.execute();
		}
		catch (SQLException sqle)
		{
			throw createDAOException(sqle);
		}
		finally
		{
			DB2Utility.close(preparedStatement);
		}	
	} 
    
   
	/**
	 * @see IConfigurationDAO#find
	 */
	public ConfigurationKeyProperties find(String inConfigurationKeyName) throws DAOException
	{
		ConfigurationKeyProperties retVal = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try
		{
			//	Query the DB based on the configuration key name.
			preparedStatement = tx.getConnection().prepareStatement(SQL_FIND_KEY);
			preparedStatement.setString(1, inConfigurationKeyName);

			rs = preparedStatement.executeQuery();

			//	If ConfKey is found read it and create an ConfKey bean from result.
			if (rs.next())
			{
				// Only the first row is read, so a key matching several rows yields just one.
				retVal = readResultToConfProperty(rs);
			}
		}
		catch (SQLException sqle)
		{
			throw (this.createDAOException(sqle));
		}
		finally
		{
			// The result set is closed before its statement.
			DB2Utility.close(rs);
			DB2Utility.close(preparedStatement);
		}

		return retVal;		
	}

	/**
	 * @see IConfigurationDAO#findAll
	 */
	public Collection findAll(boolean onlyNoHidden) throws DAOException
	{
		// Stays empty, not null, when no rows match.
		Collection retVal = new ArrayList();
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try
		{
			//	Build the query, optionally excluding hidden keys.
			String sql = SQL_FIND_ALL;
			// Hidden keys are excluded by binding false to control_hidden. The WHERE text must be
			// appended before ORDER_BY.
			if (onlyNoHidden) {
				sql += " WHERE control_hidden=? ";
				sql += ORDER_BY;
				preparedStatement = tx.getConnection().prepareStatement(sql);
				DB2Utility.setBoolean(preparedStatement, 1, false);
			}
			else {
				sql += ORDER_BY;
				preparedStatement = tx.getConnection().prepareStatement(sql);	
			}
			

			rs = preparedStatement.executeQuery();

			//	If a ConfKey is found read it and add it to the result.
			while (rs.next())
			{
				retVal.add(readResultToConfProperty(rs));
			}
		}
		catch (SQLException sqle)
		{
			throw createDAOException(sqle);
		}
		finally
		{
			DB2Utility.close(rs);
			DB2Utility.close(preparedStatement);
		}

		return retVal;		
	}

	
}
