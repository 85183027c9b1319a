package com.ibm.license.mgmt.util.exceptions;

/**
 * Declared by the begin, commit and isolation methods of ITransaction and ITransactionManager.
 * Their rollback and end methods declare no checked exception.
 */
public class TransactionException extends ITAMException {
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
	public TransactionException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * TransactionException.
	 */
	public TransactionException(ITAMException original) {
		// Copies the original's message data through clone.
		super(original);
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public TransactionException(String errorCode) {
		super(errorCode);
	}
}
