package com.ibm.license.mgmt.util.configuration.integration.dao;

import com.ibm.license.mgmt.util.configuration.integration.dao.db2.DB2ConfigurationDAO;
import com.ibm.license.mgmt.util.copyright.Copyright;

/** 
 * This class represents the Factory to create configuration DAO objects.
 */
public class ConfigurationDAOFactory
{	
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/** 
	 * Returns a IConfigurationDAO instance.
	 * <p>
	 * @return IConfigurationDAO instance.
	 */
	public static IConfigurationDAO getConfigurationDAO()
	{
		// Returns a new instance on every call, and DB2ConfigurationDAO is the only implementation
		// chosen here.
		return new DB2ConfigurationDAO();
	}
}
