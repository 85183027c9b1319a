package com.ibm.license.mgmt.util.logging.msg;

import java.util.Date;

/**
 * MessageImpl This is the base class for all messages. It keeps the message
 * id along with its arguments, and it is cloneable.
 */
public class MessageImpl implements IMessageTypes, IMessage, Cloneable {
    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    protected String tmsId = null;
    protected String type = null;
    protected String text = null;
    protected String explanation = null;
    protected String action = null;
    protected Object[] msgParms = null;
    protected Object[] explParms = null;
    protected Object[] actnParms = null;
    protected Date creationTime = null;
    protected boolean isHelpAvailable = true;
    private String className = null;

    /**
     * Constructor for MessageImpl.
     */
    public MessageImpl(String messageId, Object[] msgParms) {
        // A null or empty messageId throws when the type is taken from its last character below.
        creationTime = new Date();
        this.tmsId = messageId;
        // The array is stored as given, so later changes by the caller show up in
        // getTextParameters().
        this.msgParms = msgParms;

        // The last character of the id gives the message type
        type =
            tmsId.substring(tmsId.length() - 1,
                tmsId.length());

        if (!type.equals(types[ERROR]) &&
            !type.equals(types[WARNING]) &&
            !type.equals(types[INFORMATION])) {
            type = types[ERROR];
        }
    }
	
    /**
     * Set the source of the message (class where the message call has been
     * invoked).
     * 
     * @param source
     */
    public void setMessageSource(String source){
        this.className = source;
    }

    /**
     * @return The TMS ID
     */
    public String getTMSID() {
        return tmsId;
    }

    /**
     * Returns a shallow copy of this message.
     */
    public java.lang.Object clone() {
        try {
            // This cannot fail because the class implements Cloneable. The copy shares msgParms,
            // creationTime and the other references.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public Object[] getTextParameters() {
        return msgParms;
    }

    public boolean isHelpAvailable() {
        return isHelpAvailable;
    }

    public Date getCreationDate() {
        return creationTime;
    }

    public String getClassCreationName() {
        return className;
    }

    public String getType() {
        return type;
    }
}
