package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked ITAMException subtype. It overrides nothing, so it keeps error category 4 and the
 * DEFAULT_ERROR_CODE fallback.
 */
public class StatusManagerException extends ITAMException {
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
	public StatusManagerException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * StatusManagerException.
	 */
	public StatusManagerException(ITAMException original) {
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
	public StatusManagerException(String errorCode) {
		super(errorCode);
	}
}
