/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log.mgr;

import com.ibm.log.PDLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the loggers configured in a data store, one instance per name.
 */
public class LogManager {

	private final PropertyFileDataStore dataStore;
	private final Map<String, PDLogger> loggers = new HashMap<String, PDLogger>();

	private LogManager(PropertyFileDataStore dataStore) {
		this.dataStore = dataStore;
	}

	/**
	 * A manager over the data store. The second argument (a shared, global manager in the
	 * toolkit) changes nothing here: every call gets its own manager.
	 */
	public static LogManager getManager(PropertyFileDataStore dataStore, boolean global) {
		return new LogManager(dataStore);
	}

	/** The logger of that name, or null when the data store configures nothing for it. */
	public synchronized PDLogger getLogger(String name) {
		PDLogger logger = loggers.get(name);
		if (logger == null && dataStore.isConfigured(name)) {
			logger = new PDLogger(name, dataStore);
			loggers.put(name, logger);
		}
		return logger;
	}

	public synchronized void returnLogger(PDLogger logger) {
		loggers.remove(logger.getName());
	}

	public PropertyFileDataStore getDataStore() {
		return dataStore;
	}
}
