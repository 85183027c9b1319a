package com.ibm.license.mgmt.util.properties.exceptions;

import com.ibm.license.mgmt.util.exceptions.ITAMException;

/**
 * Exception for errors when manipulating properties through
 * PropertiesManager
 */
public class PropertiesManagerException extends ITAMException
{
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	/**
	 * Constructor that wraps another exception
	 * @param msg The exception to wrap
	 */
	public PropertiesManagerException(ITAMException msg)
	{
		// Wraps another ITAMException by handing it to ITAMException unchanged.
		super(msg);
	}

	/**
	 * Constructor that passes the error code, msg id
	 * @param msg The error code, msg id
	 */
	public PropertiesManagerException(String msg)
	{
		// The string is an error code or message id, not free text.
		super(msg);
	}
	
	/**
	 * Constructor that passes the error code, msg id
	 * and also its parameters.
	 * @param errorCode The error code, msg id
	 * @param msgParms Array of message parameters
	 */
	public PropertiesManagerException(String errorCode, Object[] msgParms)
	{
		// errorCode and msgParms both go to ITAMException.
		super(errorCode, msgParms);
	}
}
