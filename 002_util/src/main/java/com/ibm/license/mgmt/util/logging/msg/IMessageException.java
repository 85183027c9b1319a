package com.ibm.license.mgmt.util.logging.msg;

/**
 * Interface to be implemented to bundle message exception
 */
public interface IMessageException {
	
	/**
	 * getErrorCode returns a TMS ID, and getErrorCategory returns an int code like those in
	 * IErrorCategories.
	 */
	static final public String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	/**
	 * returns error category
	 * @return category
	 */
	public int getErrorCategory();
	
	
	/**
	 * Get the TMSID
	 * @return Returns the TMSID associated with this message
	 */
	public String getErrorCode();

	/**
	 * Get the message
	 * @return message
	 */
	public String getMessage();
	
	/**
	 * Gets the explanation
	 * @return explanation
	 */
	public String getExplanation();
	
	/**
	 * Gets the action
	 * @return action
	 */
	public String getAction();
	
}
