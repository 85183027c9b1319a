package com.ibm.license.mgmt.util.exceptions;

/**
 * Exception class for errors in the OidManager classes.
 * 
 */
public class OidManagerException extends ITAMException {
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
	public OidManagerException(String errorCode, Object[] msgParms) {
		// The parameters are kept with the error code for substitution into the message text. The
		// single-argument constructor ends up passing null here.
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * OidManagerException.
	 */
	public OidManagerException(ITAMException original) {
		// A null original throws NullPointerException, because the base reads its message
		// implementation.
		super(original);
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public OidManagerException(String errorCode) {
		super(errorCode);
	}
}
