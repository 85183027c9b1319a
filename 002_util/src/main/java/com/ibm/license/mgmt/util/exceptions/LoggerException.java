package com.ibm.license.mgmt.util.exceptions;

/**
 * Checked ITAMException subtype and parent of LogInitializationException. The constructors pass
 * their arguments straight to the base.
 */
public class LoggerException extends ITAMException {
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public LoggerException(String errorCode) {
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
	public LoggerException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}
	
	 /**
	  * Constructor which allows an ITAMException to be wrapped in a LoggerException.
	  */  
	  public LoggerException(ITAMException original){  
	          // Takes a clone of the original's message data rather than sharing its instance.
	          super(original);  
	  }  

}
