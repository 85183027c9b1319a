package com.ibm.license.mgmt.util.logging.msg;

/**
 * Message types constants.
 */
public interface IMessageTypes {
    /**
     * ERROR, WARNING and INFORMATION index both types and the bundle arrays, so reordering them
     * changes which bundle each suffix selects.
     */
    static final public String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /** Internal log message type: Error */
    public static final int ERROR = 0;
    /** Internal log message type: Warning */
    public static final int WARNING = 1;
    /** Internal log message type: Information */
    public static final int INFORMATION = 2;

    /** Short type suffix for each message type, indexed by the constants above */
    public static final String[] types = {"E", "W", "I"};
}
