package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked exception declared by every IOidDAO, IStatusDAO and IUuidDAO method. The constructors
 * forward to ITAMException.
 */
public class DAOException extends ITAMException {
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public DAOException(String errorCode) {
		super(errorCode);
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 * @param msgParms
	 *            The parameters of the error, added to the exception. These
	 *            values can be substituted in the error string.
	 */
	public DAOException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * DAOException.
	 */
	public DAOException(ITAMException original) {
		// A null original throws NullPointerException, because the base reads its message
		// implementation.
		super(original);
	}
}
