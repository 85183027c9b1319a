package com.ibm.license.mgmt.util.logging;

import com.ibm.license.mgmt.util.logging.msg.IMessage;

/**
 * An interface for clients who log messages.
 */
public interface IMessageLogger {

    /**
     * Implementations receive a message that is already built. callingMethod only tags where in
     * the code it was logged.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";


    /**
     * Log a message.
     *
     * @param msg is the message to be logged.
     * @param callingMethod A <code>String</code> that identifies the 
     *                      location in the code.
     */
    void log(IMessage msg,
             String  callingMethod);

}
