package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This Tracer class implements the ITracer
 * interface. It allows to write trace
 * messages to the tracer.
 * 
 *  */
public class TracerImpl extends AbstractTracer {

	/**
	 * Copyright declaration */
	public static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";
	
	/**
	 * Only the class name is kept, and it is used as the class in every trace entry.
	 */
	private String loggingClassName = null;
	private PDLogger logger = null;
	
	/**
	 * Constructor.
	 * 
	 * @param callingClass  the class making the call */
	public TracerImpl(Class callingClass, PDLogger inLogger) {
		super();
		loggingClassName = callingClass.getName();
		logger = inLogger;
	}

	/**
	 * Allow the tracing of a method entry.
	 * 
	 * @param callingMethod  the name of the method to be traced
	 */
	public void entry(String callingMethod) {
		// entry, exit, error and log all use DEBUG_MIN, trace uses DEBUG_MID, and debug uses
		// DEBUG_MAX. The trace logger's configured level decides which are written, and
		// LoggingHandler defaults that level to DEBUG_MAX.
		logger.entry(Level.DEBUG_MIN, loggingClassName, callingMethod);
	}
	
	/**
	 * Allow the tracing of a leaving method.
	 * 
	 * @param callingMethod  the name of the method to be traced
	 */
	public void exit(String callingMethod) {
		logger.exit(Level.DEBUG_MIN, loggingClassName, callingMethod);
	}

	/**
	 * Allow the tracing of a Throwable (Exception or
	 * Error).
	 * 
	 * @param callingMethod  the name of the caller method
	 * @param throwable  the Throwable to be traced
	 */
	public void error(String callingMethod, Throwable throwable) {
		// The throwable's own message becomes the entry text, so the throwable must not be null.
		logger.exception(Level.DEBUG_MIN, loggingClassName, callingMethod, throwable, throwable.getMessage());
	}
	
	/**
	 * Allow the tracing of message with level "trace".
	 * 
	 * @param callingMethod  the name of the caller method
	 * @param message  the message containing the trace
	 */
	public void trace(String callingMethod, String message, Object[] args) {
		// The args fill the placeholders in message, such as {0}. The two-argument overloads below
		// pass message unformatted.
		logger.text(Level.DEBUG_MID, loggingClassName, callingMethod, message, args);
	}

	/**
	 * Allow the tracing of message with level "debug".
	 * 
	 * @param callingMethod  the name of the caller method
	 * @param message  the message containing the trace
	 */
	public void debug(String callingMethod, String message, Object[] args) {
		logger.text(Level.DEBUG_MAX, loggingClassName, callingMethod, message, args);
	}

	/**
	 * Writes a message at the DEBUG_MIN level.
	 */
	public void log(String callingMethod, String message, Object[] args) {
		// LoggingHandler's setters report property changes through this method.
		logger.text(Level.DEBUG_MIN, loggingClassName, callingMethod, message, args);
	}
	
	/**
	 * Allow the tracing of message with level "trace".
	 * 
	 * @param callingMethod  the name of the caller method
	 * @param message  the message containing the trace
	 */
	public void trace(String callingMethod, String message) {
		logger.text(Level.DEBUG_MID, loggingClassName, callingMethod, message);
	}

	/**
	 * Allow the tracing of message with level "debug".
	 * 
	 * @param callingMethod  the name of the caller method
	 * @param message  the message containing the trace
	 */
	public void debug(String callingMethod, String message) {
		logger.text(Level.DEBUG_MAX, loggingClassName, callingMethod, message);
	}

	/**
	 * Writes a message at the DEBUG_MIN level.
	 */
	public void log(String callingMethod, String message) {
		logger.text(Level.DEBUG_MIN, loggingClassName, callingMethod, message);
	}
}
