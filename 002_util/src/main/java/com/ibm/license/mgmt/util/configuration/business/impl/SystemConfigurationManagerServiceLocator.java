/*
 * Hands out a freshly created SystemConfigurationManagerService on each request and caches
 * nothing.
 */
package com.ibm.license.mgmt.util.configuration.business.impl;

import com.ibm.license.mgmt.util.copyright.Copyright;

public class SystemConfigurationManagerServiceLocator {
	
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	public SystemConfigurationManagerService getService() {
		
		return new SystemConfigurationManagerService();

	}
	    
}
