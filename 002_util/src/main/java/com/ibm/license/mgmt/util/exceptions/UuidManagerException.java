package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked ITAMException subtype. The constructors only forward, so the code, parameters and
 * category behave exactly as in the base.
 */
public class UuidManagerException extends ITAMException {
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 * @param msgParms
	 *            The parameters of the error, added to the exception. These
	 *            values can be substituted in the error string.
	 */
	public UuidManagerException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * UuidManagerException.
	 */
	public UuidManagerException(ITAMException original) {
		// A null original throws NullPointerException.
		super(original);
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public UuidManagerException(String errorCode) {
		super(errorCode);
	}
}
