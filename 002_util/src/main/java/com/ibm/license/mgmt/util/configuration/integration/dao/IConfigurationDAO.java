package com.ibm.license.mgmt.util.configuration.integration.dao;

import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.copyright.Copyright;
import com.ibm.license.mgmt.util.exceptions.DAOException;

import java.util.Collection;

/** 
 * This interface represents the Configuration DAO.
 */
public interface IConfigurationDAO
{
	/**
	 * In DB2ConfigurationDAO, find returns null for an unknown key rather than throwing, update on
	 * an unknown key raises no error, and findAll returns an empty collection, not null, when no
	 * rows match.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	//	Public methods

	/** 
	 * Updates the Configuration Key Properties for a Configuration Key.
	 * <p>
	 * @param inConfKeyName configuration key name
	 * @param inConfKeyValue configuration key value
	 * @exception DAOException if there is a problem during the update.
	 */
	public abstract void update(String inConfKeyName, String inConfKeyValue) throws DAOException;

	/**
	 * Finds the configuration Key Properties by configuration key name.
	 * <p>
	 * @param inConfigurationKeyName	Identifies an Configuration Key.
	 * @return ConfigurationKeyProperties for the configuration key, or null if not found.
	 * @exception DAOException if there is a problem during the find.
	 */
	public abstract ConfigurationKeyProperties find(String inConfigurationKeyName) throws DAOException;

	/**
	 * Finds all the Configuration Key Properties.
	 * <p>
	 * @param onlyNoHidden if true, hidden configuration keys are excluded.
	 * @return Collection of Configuration Key Properties.
	 * @exception DAOException if there is a problem during the find.
	 */
	public abstract Collection findAll(boolean onlyNoHidden) throws DAOException;
}
