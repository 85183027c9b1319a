/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log;

/**
 * One message event, already formatted by its caller.
 */
public class LogEvent {

	final Level level;
	final String className;
	final String methodName;
	final String text;
	final Object[] inserts;
	final String organization;
	final String product;
	final String component;
	final String client;
	final String server;
	String messageId;

	public LogEvent(Level level, String className, String methodName, String text, Object[] inserts,
			String organization, String product, String component, String client, String server) {
		this.level = level;
		this.className = className;
		this.methodName = methodName;
		this.text = text;
		this.inserts = inserts;
		this.organization = organization;
		this.product = product;
		this.component = component;
		this.client = client;
		this.server = server;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/** The text of the record, without time stamp: the text as it was given. */
	String format() {
		return level + " " + className + " " + methodName + " "
				+ (messageId != null ? messageId + " " : "") + text;
	}
}
