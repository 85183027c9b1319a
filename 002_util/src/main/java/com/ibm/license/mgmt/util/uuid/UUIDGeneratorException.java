/*
 * Signals identifier-generation failure; UUIDGenerator wraps any caught exception's localized
 * message through the string constructor.
 */
package com.ibm.license.mgmt.util.uuid;

import com.ibm.license.mgmt.util.exceptions.ITAMException;

public class UUIDGeneratorException extends ITAMException
{
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	public UUIDGeneratorException(String err)
	{
		super(err);
	}
	
	/**
	 * Passes the error code and message parameters straight to the superclass.
	 */
	public UUIDGeneratorException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}
	
	public UUIDGeneratorException(ITAMException base)
	{
		super(base);
	}
}
