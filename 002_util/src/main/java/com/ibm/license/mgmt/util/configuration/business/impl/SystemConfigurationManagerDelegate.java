package com.ibm.license.mgmt.util.configuration.business.impl;

import com.ibm.license.mgmt.util.configuration.business.IConfigurationManager;
import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.configuration.exceptions.ConfigurationException;

import java.util.Collection;

/**
 * System Configuration Manager Delegate Implementation.
 * It is a stateless class.
 */
public class SystemConfigurationManagerDelegate implements IConfigurationManager {
		
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	private SystemConfigurationManagerServiceLocator serviceLocator = null;
		
	public SystemConfigurationManagerDelegate(){
		serviceLocator = new SystemConfigurationManagerServiceLocator();
	}
	
	public void setParameterValue(String name, String value, boolean isTestEnvironmentEnabled) throws ConfigurationException{
		// getService builds a new service object on every call, so no service instance is shared
		// between calls.
		serviceLocator.getService().setParameterValue(name, value, isTestEnvironmentEnabled);
	}
			
	public ConfigurationKeyProperties getParameterProperties(String name) throws ConfigurationException{
		return serviceLocator.getService().getParameterProperties(name);
	}
    
    public Collection getAllKeys(boolean onlyNoHidden) throws ConfigurationException{
    	return serviceLocator.getService().getAllKeys(onlyNoHidden);
    }
	
}
