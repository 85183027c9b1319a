/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log.mgr;

import java.util.Properties;

/**
 * The settings of one configured object (a logger or a handler), by property name.
 */
public class DataStoreConfig {

	final String objName;
	final Properties properties = new Properties();

	DataStoreConfig(String objName) {
		this.objName = objName;
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	public void setProperty(String name, String value) {
		if (value == null) {
			properties.remove(name);
		} else {
			properties.setProperty(name, value);
		}
	}
}
