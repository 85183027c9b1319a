package com.ibm.license.mgmt.util.logging.impl;

/**
 * Constants for the logging library.
 */
public interface ILogConstants {

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * These are the only trace levels LogPropertyDataStore accepts, as exact case-sensitive
     * strings.
     */
    static final String DEBUG_MIN = "DEBUG_MIN";
    static final String DEBUG_MID = "DEBUG_MID";
    static final String DEBUG_MAX = "DEBUG_MAX";

    /**
     * Tags used as object names in the log properties.
     */
    static final String TRACE_LOGGER = "tracelogger";
    static final String MESSAGE_LOGGER = "messagelogger";
    static final String TRACE_FILE_HANDLER = "tracefilehandler";
    static final String MESSAGE_FILE_HANDLER = "messagefilehandler";
    /**
     * Property names read from or written to each object's configuration.
     */
    static final String FILEDIR_PROPERTY = "fileDir";
    static final String COMPONENT_PROPERTY = "component";
    /**
     * For validation, maxFileBytes must be at least MIN_FILE_BYTES (10*1024 = 10240) and maxFiles
     * at least MIN_FILES (0). The defaults are strings because they are stored as property values.
     */
    static final String MAX_FILEBYTES_PROPERTY = "maxFileBytes";
    static final String MAX_FILES_PROPERTY = "maxFiles";
    static final String LEVEL_PROPERTY = "level";
    static final String LOGGING_PROPERTY = "logging";

    //Minimum number of bytes for a maximum file size.
    static final int MIN_FILE_BYTES = 10*1024;

    //Minimum number of files for a maximum file number.
    static final int MIN_FILES = 0;

    //Default number of bytes of a file.
    static final String DEFAULT_FILE_BYTES = "1024000";

    //Default maximum number of trace log files.
    static final String DEFAULT_TRACELOG_FILES = "10";

    //Default maximum number of message log files.
    static final String DEFAULT_MSGLOG_FILES = "5";

    //Default level of tracing.
    static final String DEFAULT_TRACE_LEVEL = DEBUG_MAX;

    //Name of trace log files.
    static final String TRACE_FILE_NAME = "trace";

    //Name of message log files.
    static final String MESSAGE_FILE_NAME = "msg";

    //Extension of log files.
    static final String LOG_FILE_EXT = ".log";
    
    //First Failure Data Capture (FFDC) properties.

    //Tag for JLOG Snapshot Handler
    static final String JLOG_SNAP_HANDLER = "jlogsnaphandler";

    //Tag for Snap Memory Handler
    static final String SNAP_MEMORY_HANDLER = "snapmemoryhandler";

    //Tag for FileCopyHandler
    static final String FILE_COPY_HANDLER = "filecopyhandler";

    //The base directory into which files may be copied.
    static final String BASE_DIR_PROPERTY = "baseDir";

    //The files to copy into the base directory.
    static final String FILES_TO_COPY_PROPERTY = "filesToCopy";

    //Message IDs for which this dump will be invoked.
    static final String MSGIDS_PROPERTY = "msgIds";

    //Number of trace files to copy.
    static final int NUM_OF_TRACE_FILES_TO_COPY = 20;
    // trace.log
    // trace1.log
    // etc.

    //Number of message log files to copy.
    static final int NUM_OF_MESSAGE_LOG_FILES_TO_COPY = 15;
    // msg.log
    // msg1.log
    // etc.
}
