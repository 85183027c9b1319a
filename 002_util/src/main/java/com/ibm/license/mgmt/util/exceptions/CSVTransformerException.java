package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked ITAMException subtype. Every constructor forwards unchanged, so the error code,
 * parameters and category all behave as in the base class.
 */
public class CSVTransformerException extends ITAMException {

	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public CSVTransformerException(String errorCode) {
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
	public CSVTransformerException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}

	/**
	 * Constructor which allows an ITAMException to be wrapped in a
	 * CSVTransformerException.
	 */
	public CSVTransformerException(ITAMException original) {
		// Works on a clone of the original's message implementation rather than the same object.
		super(original);
	}

}
