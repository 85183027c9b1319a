/*
 * Declares reads and writes of status entries keyed by a string: a timestamp and a
 * performing-import flag are stored and found per key, and findCurrentTime reads the current time.
 */
package com.ibm.license.mgmt.util.integration.dao;

import com.ibm.license.mgmt.util.exceptions.DAOException;

import java.sql.Timestamp;

/**
 * Interface for DAOs to operate on the status table
 * 
 */
public interface IStatusDAO {
	/**
	 * Copyright notice.
	 */
	String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	Timestamp findTimestamp(String key) throws DAOException;

	void update(String key, Timestamp timestamp) throws DAOException;

	Timestamp findCurrentTime() throws DAOException;

	/**
	 * Overloads update by value type, so a boolean argument sets the import flag instead of the
	 * timestamp.
	 */
	public void update(String key, boolean performingImport)
			throws DAOException;

	public boolean findPerformingImport(String key) throws DAOException;
}
