/*
 * Validates and stores configuration parameters through the DAO from ConfigurationDAOFactory, and
 * reads single parameters or all keys back. A write first looks the key up, then checks the value
 * against the key's type, range, permitted list or hour-of-day format, and updates it only if
 * every check passes.
 */
package com.ibm.license.mgmt.util.configuration.business.impl;

import com.ibm.license.mgmt.util.configuration.business.IConfigurationManager;
import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.configuration.exceptions.ConfigurationException;
import com.ibm.license.mgmt.util.configuration.integration.dao.ConfigurationDAOFactory;
import com.ibm.license.mgmt.util.configuration.integration.dao.IConfigurationDAO;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.logging.msg.IErrorCodes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * System Configuration Manager interface implementation.
 */
public class SystemConfigurationManagerService implements IConfigurationManager, IErrorCodes{
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	public void setParameterValue(String name, String value, boolean isTestEnvironmentEnabled) throws ConfigurationException{
		
		//get the DAO
		IConfigurationDAO dao = ConfigurationDAOFactory.getConfigurationDAO();
		//check that the key is known
		ConfigurationKeyProperties storedParam = null;
		// A DAOException from the lookup is wrapped with its cause; any other runtime failure is
		// reported only as INTERNAL_ERROR.
		try{
			storedParam = dao.find(name);
		}catch (DAOException e) {
			throw new ConfigurationException(e);
		} catch (RuntimeException e) {
			throw new ConfigurationException(INTERNAL_ERROR);
		}
		if(storedParam == null){
			throw new ConfigurationException(UNKNOWN_CONTROL_KEY_VALUE);
		}
		//numeric parameter: must be a number within the permitted range
		if(storedParam.getType() == ConfigurationKeyProperties.TYPE_NUM){
			// Text that is not a whole long, such as "abc", is rejected even in a test
			// environment.
			long numValue = 0;
			try{
				numValue = Long.parseLong(value);
			}catch (NumberFormatException e) {
				throw new ConfigurationException(CONTROL_KEY_VALUE_INVALID);
			}
			// Range checks apply only outside a test environment; with min 1 and max 10, "0" fails
			// as under the low limit and "11" as over the upper one.
			if(!isTestEnvironmentEnabled){
				if(numValue<storedParam.getRangeMinValue()){
					throw new ConfigurationException(CONTROL_KEY_VALUE_UNDER_LOW_LIMIT);
				}else if (storedParam.getRangeMaxValue()<numValue) {
					throw new ConfigurationException(CONTROL_KEY_VALUE_OVER_UP_LIMIT);
				}
			}
		}
		//parameter with a list of permitted values
		else if((storedParam.getType() == ConfigurationKeyProperties.TYPE_ENUM) && (!isTestEnvironmentEnabled)){
			if(!storedParam.getPermittedValues().contains(value)){
				throw new ConfigurationException(CONTROL_KEY_VALUE_INVALID);
			}
		}
		else if (ConfigurationKeyProperties.UNIT_HOUR_OF_DAY.equals(storedParam.getUnits())) {
			
			// parse can succeed on text that only starts with a valid time, so the value is
			// formatted back and must match exactly, which rejects any non-canonical form.
			DateFormat dateFormat = new SimpleDateFormat(ConfigurationKeyProperties.FORMAT_HOUR_OF_DAY);
	
			try{			
				Date date = dateFormat.parse(value);
				if(!value.equals(dateFormat.format(date))){
					throw new ConfigurationException(CONTROL_KEY_VALUE_INVALID);
				}					
			}catch (ParseException e) {
				throw new ConfigurationException(CONTROL_KEY_VALUE_INVALID);
			}
		}
		//finally updates the value
		try{
			// Any failure of the update, including a DAOException, is reported only as
			// INTERNAL_ERROR.
			dao.update(name, value);
		}catch (DAOException e) {
			throw new ConfigurationException(INTERNAL_ERROR);
		} catch (RuntimeException e) {
			throw new ConfigurationException(INTERNAL_ERROR);
		}
	}
	
	/**
	 * Keeps the DAO's own error only for BL_TOO_LONG_ARGUMENT_PROVIDED; every other code becomes
	 * INTERNAL_ERROR. setParameterValue does not use this mapping.
	 */
	private ConfigurationException createConfException(DAOException e){
		if(e.getErrorCode().equals(BL_TOO_LONG_ARGUMENT_PROVIDED)){
			return new ConfigurationException(e);
		}
		else{
			return new ConfigurationException(INTERNAL_ERROR);
		}
	}
	
	public ConfigurationKeyProperties getParameterProperties(String name) throws ConfigurationException{
		//get the DAO
		IConfigurationDAO dao = ConfigurationDAOFactory.getConfigurationDAO();
		ConfigurationKeyProperties storedParam = null;
		try{
			storedParam = dao.find(name);
		}catch (DAOException e) {
			throw createConfException(e);
		} catch (RuntimeException e) {
			throw new ConfigurationException(INTERNAL_ERROR);
		}
		// A key that is not found is an error, so callers never receive null here.
		if(storedParam == null){
			throw new ConfigurationException(UNKNOWN_CONTROL_KEY_VALUE);
		}
		return storedParam;
	}
	
	/**
	 * Gets all keys in the repository (no hidden ones if
	 * onlyNoHidden is true).
	 * 
	 * @param onlyNoHidden boolean require all keys or only no hidden ones
	 * @return the Collection containing all the keys
	 * @throws ConfigurationException
	 */
	public Collection getAllKeys(boolean onlyNoHidden) throws ConfigurationException{
		//get the DAO
		Collection keys = null;
		IConfigurationDAO dao = ConfigurationDAOFactory.getConfigurationDAO();
		try {			
			// The collection is returned exactly as the DAO builds it.
			keys = dao.findAll(onlyNoHidden);
		} catch (DAOException e) {
			throw createConfException(e);
		} catch (RuntimeException e) {
			throw new ConfigurationException(INTERNAL_ERROR);
		}
		return keys;
	}
	
}
