/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

/**
 * A named logger. It reads its settings ("logging", "level", "component", ...) from the data
 * store at every call, so changes made through updateConfig take effect at once, and hands
 * the records it accepts to its file handler.
 */
public class PDLogger {

	private final String name;
	private final PropertyFileDataStore store;
	private final FileHandler handler;

	public PDLogger(String name, PropertyFileDataStore store) {
		this.name = name;
		this.store = store;
		String handlerName = store.getConfig(name).getProperty("handlerNames");
		if (handlerName == null) {
			// "<prefix>.tracelogger" writes through "<prefix>.tracefilehandler"
			handlerName = name.replaceFirst("logger$", "filehandler");
		}
		this.handler = new FileHandler(handlerName.trim(), store);
	}

	private DataStoreConfig config() {
		return store.getConfig(name);
	}

	public boolean isLoggable(Level level) {
		DataStoreConfig config = config();
		if (!"true".equalsIgnoreCase(config.getProperty("logging"))) {
			return false;
		}
		return level != null && level.passes(Level.parse(config.getProperty("level")));
	}

	public void entry(Level level, String className, String methodName) {
		write(level, className, methodName, "ENTRY");
	}

	public void exit(Level level, String className, String methodName) {
		write(level, className, methodName, "RETURN");
	}

	public void exception(Level level, String className, String methodName, Throwable t, String text) {
		if (isLoggable(level)) {
			StringWriter stack = new StringWriter();
			t.printStackTrace(new PrintWriter(stack));
			handler.publish(level + " " + className + " " + methodName + " " + text
					+ System.lineSeparator() + stack.toString().trim());
		}
	}

	public void text(Level level, String className, String methodName, String text) {
		write(level, className, methodName, text);
	}

	public void text(Level level, String className, String methodName, String text, Object[] args) {
		if (isLoggable(level)) {
			write(level, className, methodName, args == null ? text : MessageFormat.format(text, args));
		}
	}

	public void log(LogEvent event) {
		if (isLoggable(event.level)) {
			handler.publish(event.format());
		}
	}

	private void write(Level level, String className, String methodName, String text) {
		if (isLoggable(level)) {
			handler.publish(level + " " + className + " " + methodName + " " + text);
		}
	}

	public String getName() {
		return name;
	}

	public String getOrganization() {
		return config().getProperty("organization");
	}

	public String getProduct() {
		return config().getProperty("product");
	}

	public String getComponent() {
		return config().getProperty("component");
	}

	public String getClient() {
		return config().getProperty("client");
	}

	public String getServer() {
		return config().getProperty("server");
	}
}
