/*
 * Contract for reading and changing system configuration parameters by name, and for listing the
 * known keys, with failures reported as ConfigurationException.
 */
package com.ibm.license.mgmt.util.configuration.business;

import com.ibm.license.mgmt.util.configuration.dto.ConfigurationKeyProperties;
import com.ibm.license.mgmt.util.configuration.exceptions.ConfigurationException;

import java.util.Collection;

/**
 * System Configuration Manager interface.
 */
public interface IConfigurationManager {
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	/**
	 * The flag is passed through to the implementation, which uses it to relax value checks.
	 */
	public void setParameterValue(String name, String value, boolean isTestEnvironmentEnabled) throws ConfigurationException;
			
	public ConfigurationKeyProperties getParameterProperties(String name) throws ConfigurationException ;
    
    public Collection getAllKeys(boolean onlyNoHidden) throws ConfigurationException;
	
}
