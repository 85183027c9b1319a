package com.ibm.license.mgmt.util.logging.msg;

import java.util.Date;

/**
 * Interface to be implemented by all message types
 */
public interface IMessage {

    /**
     * In MessageImpl, getType() comes from the last character of the TMS ID, and
     * getTextParameters() returns the same array that was passed in.
     */
    static final public String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /**
     * Set the source of the message (class where the message call has been
     * invoked).
     * 
     * @param source
     */
    public void setMessageSource(String source);

    /**
     * Return the TMS ID
     * 
     * @return The TMS ID
     */
    public String getTMSID();

    /**
     * Gets text parameters
     * 
     * @return Text parameters
     */
    public Object[] getTextParameters();

    /**
     * Is help for message available?
     * 
     * @return true if help is available
     */
    public boolean isHelpAvailable();

    /**
     * Gets the creation date
     * 
     * @return Date
     */
    public Date getCreationDate();

    /**
     * Get the class creation name
     * 
     * @return Class creation name
     */
    public String getClassCreationName();

    /**
     * Gets the type
     * 
     * @return type
     */
    public String getType();

}
