package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked exception declared by IResultIterator.next and hasNext. All message state is held by the
 * ITAMException base.
 */
public class ResultIteratorException extends ITAMException {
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
	public ResultIteratorException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * ResultIteratorException.
	 */
	public ResultIteratorException(ITAMException original) {
		// Clones the wrapped exception's message data, so each exception holds its own message
		// implementation object.
		super(original);
	}

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public ResultIteratorException(String errorCode) {
		super(errorCode);
	}
}
