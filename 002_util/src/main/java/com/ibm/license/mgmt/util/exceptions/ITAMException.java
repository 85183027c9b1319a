package com.ibm.license.mgmt.util.exceptions;

import com.ibm.license.mgmt.util.logging.msg.IErrorCategories;
import com.ibm.license.mgmt.util.logging.msg.IMessage;
import com.ibm.license.mgmt.util.logging.msg.IMessageException;
import com.ibm.license.mgmt.util.logging.msg.MessageImpl;

import java.util.Date;

/**
 * Base checked exception. The TMS ID, parameters, source, creation date and type are all held in
 * one MessageImpl, and subclasses add only constructors.
 */
public class ITAMException extends Exception implements IErrorCategories,
		IMessageException, IMessage {

	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * The error code returned when no TMS ID is set.
	 */
	protected static final String DEFAULT_ERROR_CODE = "CODDB3013E";

	/**
	 * The category of the error, one of the IErrorCategories values.
	 */
	protected int errorCategory = UNEXPECTED_ERROR;

	/**
	 * The error code associated with this exception.
	 */
	public String getErrorCode() {
		// Falls back to DEFAULT_ERROR_CODE when there is no TMS ID, so this never returns null,
		// unlike getTMSID().
		String id = this.messageImpl.getTMSID();
		if (id != null) {
			return id;
		}
		return ITAMException.DEFAULT_ERROR_CODE;
	}

	/**
	 * Assigned once by each constructor and never reassigned afterwards.
	 */
	private MessageImpl messageImpl;

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 * @param msgParms
	 *            The parameters of the error, added to the exception. These
	 *            values can be substituted in the error string.
	 */
	public ITAMException(String errorCode, Object[] msgParms) {
		this.messageImpl = new MessageImpl(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in some other kind
	 * of exception without losing the original. The message implementation of
	 * the original is cloned.
	 */
	public ITAMException(ITAMException original) {
		// A null original throws NullPointerException. Only the message implementation is carried
		// over; the original is not recorded as the cause.
		this.messageImpl = (MessageImpl)original.getImplementation().clone();
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public ITAMException(String errorCode) {
		// Same as the two-argument constructor with null parameters.
		this.messageImpl = new MessageImpl(errorCode, null);
	}

	/**
	 * Gets the error category for this error. This is one of {@link
	 * IErrorCategories IErrorCategories}.
	 * 
	 * @return The error category for this error.
	 */
	public int getErrorCategory() {
		return this.errorCategory;
	}

	/**
	 * Returns the message
	 * 
	 * @return The localized message. Returns 'null' if null
	 */
	public String getText() {
		// No constructor gives Exception a detail message. Unless getMessage is overridden, this
		// returns the four-character string "null", never a null reference.
		final String msg = this.getLocalizedMessage();
		if (msg == null) {
			return "null";
		}
		return msg;
	}

	/**
	 * Returns the user explanation - the user explanation is the exception
	 * message
	 * 
	 * @return The user explanation as a String. Returns 'null' if null
	 */
	public String getExplanation() {
		final String msg = this.getMessage();
		if (msg == null) {
			return "null";
		}
		return msg;
	}

	/**
	 * Returns the user action - the user action is the exception message
	 * 
	 * @return The user action as a String. Returns 'null' if null
	 */
	public String getAction() {
		// Returns exactly the same text as getExplanation.
		final String msg = this.getMessage();
		if (msg == null) {
			return "null";
		}
		return msg;
	}

	/**
	 * Gets the parameters of the exception
	 * 
	 * @return Object[]
	 */
	public Object[] getTextParameters() {
		return this.messageImpl.getTextParameters();
	}

	/**
	 * Sets the source of the message (where the message is created) For an
	 * exception, the source is the class name that throws it
	 * 
	 * @param source
	 *            the source name of the message
	 */
	public void setMessageSource(String source) {
		this.messageImpl.setMessageSource(source);
	}

	/**
	 * @return The TMS ID of the exception
	 */
	public String getTMSID() {
		return this.messageImpl.getTMSID();
	}

	/**
	 * Must return true if help exists for this message
	 */
	public boolean isHelpAvailable() {
		// Help is reported as available for every exception, whatever its code.
		return true;
	}

	/**
	 * @return The Creation date of the exception
	 */
	public Date getCreationDate() {
		return this.messageImpl.getCreationDate();
	}

	/**
	 * @return The creation Class Name of the exception
	 */
	public String getClassCreationName() {
		return this.messageImpl.getClassCreationName();
	}

	/**
	 * @return The type of the exception
	 */
	public String getType() {
		return this.messageImpl.getType();
	}

	/**
	 * Get an implementation object that can be cloned. (Used by constructor to
	 * support wrapping)
	 * 
	 * @return The message implementation of this exception
	 */
	public MessageImpl getImplementation() {
		// Returns the live instance, not a copy; the wrapping constructor clones it itself.
		return this.messageImpl;
	}

}
