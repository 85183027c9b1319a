package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.license.mgmt.util.logging.msg.IMessage;
import com.ibm.license.mgmt.util.logging.msg.IMessageTypes;
import com.ibm.license.mgmt.util.logging.msg.MessageBundle;
import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;

/**
 * This class is an implementation of the IMessageLogger which
 * allows a program to write bundle-based messages to a message log.
 * 
 *  */
public class MessageLoggerImpl extends AbstractMessageLogger {

	/**
	 * Copyright declaration */
	public static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";
	
	private static final String EXPLANATION = "Explanation";
	private static final String ACTION = "Action";
	
	private String loggingClassName = null;
	private MessageBundle bundle = null;
	private PDLogger logger = null;
	
	/**
	 * Constructor.
	 * 
	 * @param callingClass  the class making the call */
	public MessageLoggerImpl(Class callingClass, PDLogger inLogger, MessageBundle messageBundle) {
		super();
		loggingClassName = callingClass.getName();
		logger = inLogger;
		bundle = messageBundle;
	}

	/**
	 * Logs the message at the level matching its type.
	 */
	public void log(IMessage message, String callingMethod) {
		// Changes the message object passed in by setting its source to the calling class name.
		message.setMessageSource(loggingClassName);
		String type = message.getType();
		Level level = null;
		// Any other type leaves level null.
		if (IMessageTypes.types[IMessageTypes.INFORMATION].equals(type)) {
			// info
			level = Level.INFO;
		} else if (IMessageTypes.types[IMessageTypes.WARNING].equals(type)) {
			// warning
			level = Level.WARN;
		} else if (IMessageTypes.types[IMessageTypes.ERROR].equals(type)) {
			// error
			level = Level.ERROR;
		}
		// Bundle text is looked up only when the logger accepts the level.
		if (logger.isLoggable(level)) {
			msg(level, loggingClassName, callingMethod, message.getTMSID(), message.getTextParameters());
		}
	}
	
	protected void msg(Level level, String loggingClassName, String loggingMethod, String key, Object[] inserts) {
		// The TMSID is used both as the bundle key and as the event's message id. The inserts go
		// into the text and also into the event.
		String text = bundle.getText(key, inserts);
		LogEvent event = new LogEvent(level, loggingClassName, loggingMethod, text, inserts, logger.getOrganization(), logger.getProduct(), logger.getComponent(), logger.getClient(), logger.getServer());
		event.setMessageId(key);
		logger.log(event);
	}
}
