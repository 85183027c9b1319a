package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.license.mgmt.util.exceptions.LogInitializationException;
import com.ibm.license.mgmt.util.exceptions.LoggerException;
import com.ibm.license.mgmt.util.logging.IMessageLogger;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.msg.IErrorCodes;
import com.ibm.license.mgmt.util.logging.msg.MessageBundle;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;

import java.io.File;
import java.util.Locale;

/**
 * This is the class that handles the logging services.
 * It implements the Singleton Design Pattern :
 * the number of instances must be one at most.
 * It contains a protected constructor and a static
 * method to return the instance of this class.
 * 
 *  */
public class LoggingHandler extends FFDCHandler implements ILogConstants, IErrorCodes {

	/**
	 * Copyright declaration */
	public static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";
	
	/**
	 * Assigned only by init, once LogManager.getManager succeeds. It stays null after a failed
	 * init or when only initExternal was used.
	 */
	private LogManager logmanager = null;
	private PDLogger tracePDLogger = null;
	private PDLogger messagePDLogger = null;
    private String loggingConfigurationPrefix = null;
	/**
	 * The one shared instance. getInstance creates it on first use and returns it on every later
	 * call.
	 */
	private static LoggingHandler singleInstance = null;
	private MessageBundle bundle = null;

	/**
	 * True only once init has finished every step, and set back to false by initExternal. While it
	 * is false, enableLogging, disableLogging, the property getters and setters throw
	 * LoggerException, and release does nothing.
	 */
	private boolean managesLoggersConfiguration;

	/**
	 * Method to get the singleton instance of the
	 * LoggingHandler class. If it does not exist
	 * yet, we create the instance.
	 *
	 * @return		the instance of the LoggingHandler class.
	 */
	public static LoggingHandler getInstance() {
		if (singleInstance == null) {
			singleInstance = new LoggingHandler();
		}
		return singleInstance;
	}
	
	/**
	 * Default LoggingHandler constructor.
	 * Use getInstance() to obtain the instance.
	 */
	protected LoggingHandler() {
		// The FFDCHandler is set up later by init, and only when an FFDC directory is given.
		super();
	}
		
	/**
	 * Initialization parameters validation.
	 * 
	 * @param traceFileLocation  the directory where the trace file will be created.
	 * @param messageFileLocation  the directory where the message file will be created.
	 * @param ffdcFilesLocation  the directory where the FFDC files will be stored.
	 * @param logConfigurationFile  the file containing the logger(s) initialization properties.
	 * @throws LogInitializationException
	 */
	private static void validateInitializationParameters(String traceFileLocation, String messageFileLocation, String ffdcFilesLocation, String logConfigurationFile) throws LogInitializationException {
		// The checks run in this order: configuration file null, then the trace and message
		// directories, then the file's existence and size. ffdcFilesLocation is not checked
		// because init treats null as "no FFDC".
		if( logConfigurationFile == null ) {
			throw new LogInitializationException( logConfigurationFile + " file not found" );
		}
		if( traceFileLocation == null) {
			throw new LogInitializationException( "Trace file directory is null" );
		}
		if( messageFileLocation == null) {
			throw new LogInitializationException( "Message file directory is null" );
		}
		File logPropFile = new File( logConfigurationFile );
		if( !logPropFile.exists() ) {
			throw new LogInitializationException( logConfigurationFile + " does not exist" );
		}
		// An existing but zero-length file is rejected, so the data store is never built from an
		// empty file.
		if( logPropFile.length()==0 ){
			throw new LogInitializationException( logConfigurationFile + " is empty" );
		}
	}
    	
	/**
	 * Method to enable the trace and message PDLoggers.
	 * 
	 * @throws LoggerException
	 */
	public void enableLogging() throws LoggerException {
		// Changes are made only on loggers this handler configured through init. Loggers handed in
		// through initExternal are configured by their owner.
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
    	// The key is the prefix plus the logger name. For example, prefix "lm" gives
    	// "lm.tracelogger" and "lm.messagelogger". Both loggers are switched together through the
    	// data store.
    	if (logmanager != null) {
			((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + TRACE_LOGGER, LOGGING_PROPERTY, "true");
			((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_LOGGER, LOGGING_PROPERTY, "true");
		} else {	// logmanager is not initialized
			throw new LoggerException(INTERNAL_ERROR);
		}
	}
	
	/**
	 * Method to disable the trace and message PDLoggers.
	 * 
	 * @throws LoggerException
	 */
	public void disableLogging() throws LoggerException {
		// Mirrors enableLogging, writing "false" instead of "true" to the same two keys.
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
    	if (logmanager != null) {
			((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + TRACE_LOGGER, LOGGING_PROPERTY, "false");
			((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_LOGGER, LOGGING_PROPERTY, "false");
		} else {	// logmanager is not initialized
			throw new LoggerException(INTERNAL_ERROR);
		}
	}
	
    
    /**
     * Initialization of the properties that should 
     * be updated at runtime by this application.
     * 
	 * @param datastore  			the object containing the logger(s) initialization properties
     */
	private void configurablePropertiesInitialization(LogPropertyDataStore datastore) {
		// Each default below is written only when the property is null, so a value read from the
		// configuration file is never overwritten. init calls this before it sets
		// managesLoggersConfiguration, so the defaults are stored on every init, the first included.
			// Set the trace level to DEBUG_MAX unless it already has a value
			if (datastore.getConfigProperty(loggingConfigurationPrefix + "."+TRACE_LOGGER, LEVEL_PROPERTY)==null) {
				datastore.setConfigProperty(loggingConfigurationPrefix + "."+TRACE_LOGGER, LEVEL_PROPERTY, DEFAULT_TRACE_LEVEL);
			}
			// Set the initial number of trace files to 10 unless it already has a value
			if (datastore.getConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILES_PROPERTY)==null) {
				datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILES_PROPERTY, DEFAULT_TRACELOG_FILES);
			}
			// Set the initial max size of a trace file to 1024000 bytes unless it already has a value
			if (datastore.getConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY)==null) {
				// 1024000 is 1000 × 1024. With the default of 10 trace files this is 10 × 1024000
				// = 10,240,000 bytes of trace.
				datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, DEFAULT_FILE_BYTES);
			}
			// Set the initial number of message files to 5 unless it already has a value
			if (datastore.getConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY)==null) {
				// Message files default to 5, half the trace file count. At 1024000 bytes each
				// that is 5,120,000 bytes.
				datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY, DEFAULT_MSGLOG_FILES);
			}
			// Set the initial max size of a message file to 1024000 bytes unless it already has a value
			if (datastore.getConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY)==null) {
				datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, DEFAULT_FILE_BYTES);
			}
	}
	
	/**
	 * Initialization method for the LoggingHandler class.
	 * 
	 * @param confPrefix            The prefix to be used in the logger(s) properties.
	 * @param componentLabel  		the label for this component
	 * @param traceFileLocation  	the directory where the trace file will be created
	 * @param messageFileLocation  	the directory where the message file will be created
	 * @param ffdcFilesLocation  	the directory where the FFDC files will be stored
	 * @param logConfigurationFile  the file containing the logger(s) initialization properties
	 * @throws LogInitializationException
	 */
	public void init(String confPrefix, String componentLabel, String traceFileLocation, String messageFileLocation, String ffdcFilesLocation, String logConfigurationFile) throws LogInitializationException {
		// The prefix is stored before validation, so it is replaced even when validation then
		// throws.
		loggingConfigurationPrefix = confPrefix;
		// Throws before any data store or logger exists, leaving the earlier state untouched apart
		// from the prefix.
		validateInitializationParameters(traceFileLocation, messageFileLocation, ffdcFilesLocation, logConfigurationFile);
    	try {
    		// The store is first loaded from the file. Then the directories and component label
    		// passed in replace the file's values for those keys. Defaults are added last. All of
    		// this must happen before getManager so that the loggers are built from the final
    		// values.
    		LogPropertyDataStore datastore = new LogPropertyDataStore(logConfigurationFile, loggingConfigurationPrefix);
    		datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, FILEDIR_PROPERTY, traceFileLocation);
    		datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, FILEDIR_PROPERTY, messageFileLocation);
    		datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_LOGGER, COMPONENT_PROPERTY, componentLabel);
    		datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_LOGGER, COMPONENT_PROPERTY, componentLabel);
    		configurablePropertiesInitialization(datastore);
    		logmanager = LogManager.getManager(datastore, false);
    	} catch (Exception e) {
    		// Any failure while building the store or the manager surfaces as this one exception
    		// with code INTERNAL_ERROR. The original exception is not attached.
    		throw new LogInitializationException(INTERNAL_ERROR);
    	}
    	// Loggers are looked up under the same prefixed names used above. A null result aborts
    	// init with the flag still false, even though logmanager is already assigned.
    	tracePDLogger = (PDLogger) logmanager.getLogger(loggingConfigurationPrefix + "." + TRACE_LOGGER);
    	if (tracePDLogger == null) {
    		throw new LogInitializationException("Trace logger unavailable");
    	}
    	messagePDLogger = (PDLogger) logmanager.getLogger(loggingConfigurationPrefix + "." + MESSAGE_LOGGER);
    	if (messagePDLogger == null) {
    		throw new LogInitializationException("Message logger unavailable");
    	}
    	// FFDC setup is optional: a null ffdcFilesLocation skips it.
    	if( ffdcFilesLocation != null) {
    		super.init(loggingConfigurationPrefix, traceFileLocation, messageFileLocation, ffdcFilesLocation, logConfigurationFile);
    	}
    	// Set last, so any earlier throw leaves the configuration methods refusing with
    	// LoggerException.
    	managesLoggersConfiguration = true;
	}

	/**
	 * Initialization method for the LoggingHandler class.
	 * <p>
	 * This method allows the use of an already configured PDLogger.
	 * In this case the configuration (logging enabled or disabled, trace level...)
	 * is not controlled by the LoggingHandler.
	 * 
	 * @param tracePDLogger       tracer or null
	 * @param messagePDLogger     message logger or null
	 */
	public void initExternal(PDLogger tracePDLogger, PDLogger messagePDLogger) {
		// Either logger may be null. getTracer and getMessageLogger then return null for it.
		// logmanager keeps any value from an earlier init, but the flag below blocks its use.
		this.tracePDLogger = tracePDLogger;
		this.messagePDLogger = messagePDLogger;
    	managesLoggersConfiguration = false;
	}
	
	/**
	 * Before application exit the Loggers should be
	 * returned to the log manager.
	 */
	public void release() {
		// Loggers given to initExternal are never returned here, because their caller owns them.
		if (managesLoggersConfiguration) {
			if (logmanager != null) {
				if (tracePDLogger != null) {
					logmanager.returnLogger(tracePDLogger);
				}
				if (messagePDLogger != null) {
					logmanager.returnLogger(messagePDLogger);
				}
			}
		}
	}

	/** This method is used by an application to set the names of
	 * the resource bundles that contain the messages that will
	 * be used.
	 *
	 * @param		errorsBundle -  contains the name of the bundle which
	 *				will be used for error messages. null if none
	 *
	 * @param		warningsBundle -  contains the name of the bundle which
	 *				will be used for warning messages. null if none
	 *
	 * @param		informationBundle -  contains the name of the bundle which
	 *				will be used for informational messages. null if none
	 *
	 * @param		locale -  contains the locale used.
	 *
	 * @exception	LoggerException - generic logger exception.
	 */
	public void setBundleNames(String errorsBundle, String warningsBundle, String informationBundle, Locale locale) throws LoggerException {
		// The order is fixed: index 0 errors, 1 warnings, 2 information. Any entry may be null.
		String[] bundleNames = new String[3];
		bundleNames[0] = errorsBundle;
		bundleNames[1] = warningsBundle;
		bundleNames[2] = informationBundle;
		// Replaces the bundle only for message loggers created afterwards. Each MessageLoggerImpl
		// keeps the bundle it was built with, so loggers obtained earlier keep the old bundle,
		// which may be null.
		bundle = new MessageBundle(bundleNames, locale);
	}

	/**
	 * Returns the Tracer instance that can be used by
	 * a particular calling class to write trace messages
	 * to a trace logs.
	 * 
	 * @param   callingClass - This should be the class
	 *          from which this method is called. Its
	 *          name is used as the class name in the
	 *          trace entries.
	 * @return  The ITracer instance that should be used
	 *          to write 'trace' messages. This method
	 *          returns null if no trace logger is
	 *          available.
	 *
	 * @see     ITracer
	 */
	public ITracer getTracer(Class callingClass) {
		// A new TracerImpl is built on every call. All of them share the one trace PDLogger.
		ITracer tracer = null;
		if (tracePDLogger!=null) {
			tracer = new TracerImpl(callingClass, tracePDLogger);
		}
		return tracer;
	}
	
	/**
	 * Returns the MessageLogger instance that can be
	 * used by a particular calling class to write
	 * messages to the message log. The messages
	 * are taken from a resource bundle.
	 * 
	 * @param   callingClass - This should be the class
	 *          from which this method is called. Its
	 *          name is used as the class name in the
	 *          logged messages.
	 * @return  The IMessageLogger instance that should
	 *          be used to write messages. This method
	 *          returns null if no message logger is
	 *          available.
	 *
	 * @see     IMessageLogger
	 */
	public IMessageLogger getMessageLogger(Class callingClass) {
		IMessageLogger msgLogger = null;
		if (messagePDLogger!=null) {
			// bundle is null until setBundleNames has been called.
			msgLogger = new MessageLoggerImpl(callingClass, messagePDLogger, bundle);
		}
		return msgLogger;
	}
    
	/**
	 * Allows subclasses to access the LogPropertyDataStore.
	 * 
	 * @return  the LogPropertyDataStore object
	 */
	protected LogPropertyDataStore getDataStore() {
		// Needs a prior init that reached LogManager.getManager. Unlike the public getters, it
		// does not check managesLoggersConfiguration.
		return (LogPropertyDataStore)logmanager.getDataStore();
	}
    
	/**
	 * Method to get the traceLevel.
	 * 
	 * @throws LoggerException
	 * @return the trace level
	 */
	public String getTraceLevel() throws LoggerException {
		// Returns the stored string as is. It may be null if neither the file nor the defaults set
		// it.
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    return datastore.getConfigProperty(loggingConfigurationPrefix + "." + TRACE_LOGGER, LEVEL_PROPERTY);
	}
	
	/**
	 * Method to set the traceLevel.
	 * 
	 * @throws LoggerException
	 */
	public void setTraceLevel(String traceLevel) throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    // An invalid value throws before anything is stored. A valid value is stored first and
	    // only then traced.
	    if (datastore.traceLoggerLevelIsValid(traceLevel)) {
			datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_LOGGER, LEVEL_PROPERTY, traceLevel);
			// Not null here: the flag is true only after init has obtained a non-null trace
			// logger.
			ITracer tracer = this.getTracer(LoggingHandler.class);
			// Written at DEBUG_MIN through TracerImpl, with {0} replaced by the new level.
			tracer.log("setTraceLevel", "Trace level was set to {0}", traceLevel);
	    } else {
			throw new LoggerException(INVALID_LOG_PARAMETER_VALUE);
	    }
	}
	
	/**
	 * Method to get the number of traceFiles.
	 * 
	 * @throws LoggerException
	 * @return the number of traceFiles
	 */
	public String getTraceMaxFiles() throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    return datastore.getConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILES_PROPERTY);
	}
	
	/**
	 * Method to set maxFiles property for the trace file.
	 * 
	 * @param maxFiles Value to set to the property.
	 * @throws LoggerException
	 */
	public void setTraceMaxFiles(String maxFiles) throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    // Each setter checks its value with its own validator on the data store.
	    if (datastore.traceLoggerMaxFilesIsValid(maxFiles)) {
			datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILES_PROPERTY, maxFiles);
			ITracer tracer = this.getTracer(LoggingHandler.class);
			// Each setter records its change at DEBUG_MIN under its own method name.
			tracer.log("setTraceMaxFiles", "Trace max files was set to {0}", maxFiles);
	    } else {
	    		throw new LoggerException(INVALID_LOG_PARAMETER_VALUE);
	    }
	}
	
	/**
	 * Method to get the maxFileBytes property of the trace file.
	 * 
	 * @throws LoggerException
	 * @return maxFileBytes property
	 */
	public String getTraceMaxFileBytes() throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    return datastore.getConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY);
	}
	
	/**
	 * Method to set maxFileBytes property for the trace file.
	 * 
	 * @param maxFileBytes Value to set to the property.
	 * @throws LoggerException
	 */
	public void setTraceMaxFileBytes(String maxFileBytes) throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    if (datastore.traceLoggerMaxFileBytesIsValid(maxFileBytes)) {
			datastore.setConfigProperty(loggingConfigurationPrefix + "." + TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, maxFileBytes);
			ITracer tracer = this.getTracer(LoggingHandler.class);
			tracer.log("setTraceMaxFileBytes", "Trace max file bytes was set to {0}", maxFileBytes);
	    } else {
	    		throw new LoggerException(INVALID_LOG_PARAMETER_VALUE);
	    }
	}
	
	/**
	 * Method to get the number of messageFiles.
	 * 
	 * @throws LoggerException
	 * @return the number of messageFiles
	 */
	public String getMessageMaxFiles() throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    return datastore.getConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY);
	}
	
	/**
	 * Method to set maxFiles property for the message file.
	 * 
	 * @param maxFiles Value to set to the property.
	 * @throws LoggerException
	 */
	public void setMessageMaxFiles(String maxFiles) throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    if (datastore.messageLoggerMaxFilesIsValid(maxFiles)) {
			datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY, maxFiles);
			ITracer tracer = this.getTracer(LoggingHandler.class);
			tracer.log("setMessageMaxFiles", "Message max files was set to {0}", maxFiles);
	    } else {
	    		throw new LoggerException(INVALID_LOG_PARAMETER_VALUE);
	    }
	}
	
	/**
	 * Method to get the maxFileBytes property of the message file.
	 * 
	 * @throws LoggerException
	 * @return maxFileBytes property
	 */
	public String getMessageMaxFileBytes() throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    return datastore.getConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY);
	}
	
	/**
	 * Method to set maxFileBytes property for the message file.
	 * 
	 * @param maxFileBytes Value to set to the property.
	 * @throws LoggerException
	 */
	public void setMessageMaxFileBytes(String maxFileBytes) throws LoggerException {
		if ( managesLoggersConfiguration == false) {
			throw new LoggerException(INTERNAL_ERROR);
		}
	    LogPropertyDataStore datastore = (LogPropertyDataStore) logmanager.getDataStore();
	    if (datastore.messageLoggerMaxFileBytesIsValid(maxFileBytes)) {
			datastore.setConfigProperty(loggingConfigurationPrefix + "." + MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, maxFileBytes);
			ITracer tracer = this.getTracer(LoggingHandler.class);
			tracer.log("setMessageMaxFileBytes", "Message max file bytes was set to {0}", maxFileBytes);
	    } else {
	    		throw new LoggerException(INVALID_LOG_PARAMETER_VALUE);
	    }
	}
	
}
