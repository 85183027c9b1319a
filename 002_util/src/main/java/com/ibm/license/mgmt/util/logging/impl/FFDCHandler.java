package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.license.mgmt.util.exceptions.LogInitializationException;

import java.io.File;

/**
 * The abstract base class for the fault detection handler for logging.
 */
public abstract class FFDCHandler implements ILogConstants {

    /**
     * Subclasses supply the data store. init points the snapshot and file-copy handlers at one
     * FFDC directory and records which existing log files to copy there. Object names are the
     * prefix, a dot and the handler tag; for example, prefix "slm" gives "slm.filecopyhandler".
     */
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * Get the data store for various logging attributes.
     *
     * @return The log property data store.
     */
    protected abstract LogPropertyDataStore getDataStore();

    /**
     * Intialize the FFDC handler.
     * @param loggingConfigurationPrefix A prefix to tag the properties with.
     * @param traceFileLocation          Location of trace files.
     * @param messageFileLocation        Location of message files.
     * @param ffdcFilesLocation          Location of files zipped by the fault
     *                                   detection handler.
     * @param logPropertiesFileLocation  Location of the log properties.
     * @throws LogInitializationException if there is a problem initialising
     *                                    the library.
     */
    protected void init(String loggingConfigurationPrefix,
                        String traceFileLocation,
                        String messageFileLocation,
                        String ffdcFilesLocation,
                        String logPropertiesFileLocation)
    throws LogInitializationException {

        //Change the FFDC file location from the default.

        //First of all make sure that the directories associated with the
        //FFDC files actually exist.
        File ffdcFile = new File(ffdcFilesLocation);
        // mkdirs creates any missing parent directories. Its result is ignored, so init goes on
        // whether the directory already existed or could not be created.
        ffdcFile.mkdirs();

        //Get the data store.
        LogPropertyDataStore datastore = getDataStore();

        //Set the FFDC base directory field in the properties.
        datastore.setConfigProperty(loggingConfigurationPrefix + "." + JLOG_SNAP_HANDLER,
                BASE_DIR_PROPERTY,
                ffdcFilesLocation);

        //Set the base directory of the file copy handler.
        datastore.setConfigProperty(loggingConfigurationPrefix + "." + FILE_COPY_HANDLER,
                BASE_DIR_PROPERTY,
                ffdcFilesLocation);

        //Set the list of files to be copied.
        datastore.setConfigProperty(loggingConfigurationPrefix + "." + FILE_COPY_HANDLER,
                                    FILES_TO_COPY_PROPERTY,
                                    makeListOfFilesToBeCopied(traceFileLocation,
                                                              messageFileLocation));
    }

    /**
     * Make a list of all the files to be copied by the logger.
     * @param traceFileLocation   Location of trace files.
     * @param messageFileLocation Location of message files.
     * @return A string containing a list of all the files to be copied.
     */
    private String makeListOfFilesToBeCopied(String traceFileLocation,
                                             String messageFileLocation) {

        // Stays empty when none of the files exist. Otherwise the result is a space-separated list
        // with each path in double quotes, so paths containing spaces survive.
        String listOfFiles = "";

        //First add the trace files. These files are expected to be in
        //this order:
        // trace.log
        // trace1.log
        // trace2.log
        // etc.
        String filename = traceFileLocation
            + File.separatorChar
            + TRACE_FILE_NAME
            + LOG_FILE_EXT;
        // Only files that exist are listed. A gap in the numbering skips that file but does not
        // stop the scan.
        if ((new File(filename)).exists()) {
            // Backslashes become forward slashes. For example, C:\logs\trace.log is listed as
            // "C:/logs/trace.log".
            listOfFiles = "\""
                + filename.replace('\\', '/')
                + "\"";
        }
        // ix runs from 1 to NUM_OF_TRACE_FILES_TO_COPY - 1. With 20, that checks trace1.log
        // through trace19.log after trace.log.
        for (int ix = 1; ix < NUM_OF_TRACE_FILES_TO_COPY; ix++) {
            filename = traceFileLocation
                + File.separatorChar
                + TRACE_FILE_NAME
                + ix
                + LOG_FILE_EXT;
            if ((new File(filename)).exists()) {
                // Every later entry is prefixed with a space, so the list starts with a space when
                // trace.log is absent.
                listOfFiles += " \""
                    + filename.replace('\\', '/')
                    + "\"";
            }
        }

        //Next add the message files. These files are expected to be in
        //this order:
        // msg.log
        // msg1.log
        // msg2.log
        // etc.
        filename = messageFileLocation
            + File.separatorChar
            + MESSAGE_FILE_NAME
            + LOG_FILE_EXT;
        if ((new File(filename)).exists()) {
            listOfFiles += " \""
                + filename.replace('\\', '/')
                + "\"";
        }
        // This loop uses the same bound as the trace loop, so it checks msg1.log through
        // msg19.log.
        for (int ix = 1; ix < NUM_OF_TRACE_FILES_TO_COPY; ix++) {
            filename = messageFileLocation
                + File.separatorChar
                + MESSAGE_FILE_NAME
                + ix
                + LOG_FILE_EXT;
            if ((new File(filename)).exists()) {
                listOfFiles += " \""
                    + filename.replace('\\', '/')
                    + "\"";
            }
        }

        return listOfFiles;
    }
}
