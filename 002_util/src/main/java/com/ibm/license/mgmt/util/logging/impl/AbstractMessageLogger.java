package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.license.mgmt.util.logging.IMessageLogger;
import com.ibm.license.mgmt.util.logging.msg.IMessage;

/**
 * A partial implementation of a message logger.
 */
public abstract class AbstractMessageLogger implements IMessageLogger {

    /**
     * log stays abstract, so this class adds no behaviour beyond IMessageLogger and only serves as
     * a common base.
     */
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * Log a message.
     *
     * @param msg is the message to be logged.
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     */
    public abstract void log(IMessage msg,
                             String  callingMethod);


}
