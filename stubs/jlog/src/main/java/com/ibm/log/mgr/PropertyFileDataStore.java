/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log.mgr;

import com.ibm.log.util.LogException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Logging settings read from a properties file of lines "&lt;object name&gt;.&lt;property&gt;=value",
 * e.g. "lm.tracelogger.level=DEBUG_MID". Object names may hold dots; the property is what
 * follows the last one. Changes made through updateConfig are kept in memory.
 */
public class PropertyFileDataStore {

	private final Properties all = new Properties();

	public PropertyFileDataStore(String propertyFilename) throws IOException, LogException {
		if (propertyFilename == null) {
			throw new LogException("No property file");
		}
		try (InputStream in = new FileInputStream(propertyFilename)) {
			all.load(in);
		}
	}

	public synchronized DataStoreConfig getConfig(String objName) {
		DataStoreConfig config = new DataStoreConfig(objName);
		String prefix = objName + ".";
		for (String key : all.stringPropertyNames()) {
			if (key.startsWith(prefix) && key.indexOf('.', prefix.length()) < 0) {
				config.properties.setProperty(key.substring(prefix.length()), all.getProperty(key).trim());
			}
		}
		return config;
	}

	public synchronized void updateConfig(DataStoreConfig config) {
		String prefix = config.objName + ".";
		for (String key : all.stringPropertyNames()) {
			if (key.startsWith(prefix) && key.indexOf('.', prefix.length()) < 0) {
				all.remove(key);
			}
		}
		for (String name : config.properties.stringPropertyNames()) {
			all.setProperty(prefix + name, config.properties.getProperty(name));
		}
	}

	/** True when the file or an update configured anything for that object. */
	synchronized boolean isConfigured(String objName) {
		String prefix = objName + ".";
		for (String key : all.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
