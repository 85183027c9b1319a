package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;

import java.io.IOException;
import java.security.AccessControlException;

/**
 * A class which reads log properties from a file.
 *
 */
public class LogPropertyDataStore
        extends PropertyFileDataStore
        implements ILogConstants {

    /**
     * Adds helpers to read and write one property of a named configuration object, plus validators
     * for the level, file count and file size settings.
     */
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * A tag which is used to identify the SLM logging properties from
     * other consumers of the same properties file.
     */
    private String loggingConfigurationPrefix = null;

    /**
     * Create a new data store.
     *
     * @param propertyFilename The name of the properties file.
     * @param confPrefix       A tag which is used to identify the SLM logging
     *                         properties from other consumers of the same
     *                         properties file.
     * @throws IOException          if there is a problem with the file.
     * @throws LogException         if there is a problem with the file.
     * @throws AccessControlException if there is no access to the file.
     */
    public LogPropertyDataStore(final String propertyFilename,
                                final String confPrefix)
        throws IOException, LogException, AccessControlException {
        super(propertyFilename);
        loggingConfigurationPrefix = confPrefix;
    }

    /**
     * Set an object's property.
     *
     * @param objName     The object of the property to be set.
     * @param propName    The name of the property to be set.
     * @param propValue   The value of the property.
     */
    public void setConfigProperty(final String objName,
                                  final String propName,
                                  final String propValue) {
        // Each call changes one property and writes the object's whole configuration back through
        // updateConfig.
        DataStoreConfig objConfig = getConfig(objName);
        objConfig.setProperty(propName, propValue);
        updateConfig(objConfig);
    }

    /**
     * Get an object's property.
     *
     * @param objName     The object of the property to be got.
     * @param propName    The name of the property to be got.
     * @return The value of the property.
     */
    public String getConfigProperty(final String objName,
                                    final String propName) {
        return getConfig(objName).getProperty(propName);
    }

    /**
     * Validate a trace log level.
     *
     * @param traceLevel A string which contains the level of tracing to
     *                   perform.
     * @return True if the trace level is valid.
     */
    public boolean traceLoggerLevelIsValid(final String traceLevel) {
        // Null is rejected. Otherwise only exact, case-sensitive matches of the three DEBUG levels
        // pass, so "debug_max" is invalid.
        if (traceLevel != null
                && (traceLevel.equals(DEBUG_MIN)
                || traceLevel.equals(DEBUG_MID)
                || traceLevel.equals(DEBUG_MAX))) {
            return true;
        }
        return false;
    }

    /**
     * Validate a trace log maximum number of files.
     *
     * @param traceMaxNumOfFilesStr A string which contains the maximum number
     *                              of trace files.
     * @return True if the value is valid.
     */
    public boolean traceLoggerMaxFilesIsValid(final String
                                                  traceMaxNumOfFilesStr) {
        boolean retVal = false;
        try {
            // Parsed as a long, so counts beyond int range still pass. A null, empty or
            // non-numeric string throws NumberFormatException and yields false. With MIN_FILES at
            // 0, "0" is valid and "-1" is not.
            long traceMaxNumOfFiles = Long.parseLong(traceMaxNumOfFilesStr);
            if (traceMaxNumOfFiles >= MIN_FILES) {
                retVal = true;
            }
        } catch (NumberFormatException nfe) {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Validate a trace log files maximum number of bytes.
     *
     * @param traceMaxFileBytesStr A string which contains the maximum number
     *                             of bytes in a trace file.
     * @return True if the value is valid.
     */
    public boolean traceLoggerMaxFileBytesIsValid(final String
                                                      traceMaxFileBytesStr) {
        boolean retVal = false;
        try {
            long traceMaxFileBytes = Long.parseLong(traceMaxFileBytesStr);
            // With MIN_FILE_BYTES at 10240, "10240" is valid, "10239" is not, and the default
            // "1024000" passes. Unparseable input yields false.
            if (traceMaxFileBytes >= MIN_FILE_BYTES) {
                retVal = true;
            }
        } catch (NumberFormatException nfe) {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Validate a message log maximum number of files.
     *
     * @param messageMaxNumOfFilesStr A string which contains the maximum
     *                                number of message files.
     * @return True if the value is valid.
     */
    public boolean messageLoggerMaxFilesIsValid(final String
                                                    messageMaxNumOfFilesStr) {
        boolean retVal = false;
        try {
            // Same rule as the trace file count: any parseable value of at least 0 is valid.
            long messageMaxNumOfFiles = Long.parseLong(messageMaxNumOfFilesStr);
            if (messageMaxNumOfFiles >= MIN_FILES) {
                retVal = true;
            }
        } catch (NumberFormatException nfe) {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Validate a message log files maximum number of bytes.
     *
     * @param messageMaxFileBytesStr A string which contains the maximum number
     *                               of bytes in a message file.
     * @return True if the value is valid.
     */
    public boolean messageLoggerMaxFileBytesIsValid(final String 
                                                        messageMaxFileBytesStr) {
        boolean retVal = false;
        try {
            // Same rule as the trace file size: any parseable value of at least 10240 is valid.
            long messageMaxFileBytes = Long.parseLong(messageMaxFileBytesStr);
            if (messageMaxFileBytes >= MIN_FILE_BYTES) {
                retVal = true;
            }
        } catch (NumberFormatException nfe) {
            retVal = false;
        }
        return retVal;
    }

}
