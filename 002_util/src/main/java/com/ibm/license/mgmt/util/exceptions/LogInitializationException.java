package com.ibm.license.mgmt.util.exceptions;

/**
 * Subclass of LoggerException, so handlers catching LoggerException or ITAMException also catch
 * it. All message state is kept in the ITAMException base.
 */
public class LogInitializationException extends LoggerException {
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd"
			+ " 2001, 2013. All rights reserved.";

	/**
	 * Constructor
	 * 
	 * @param errorCode
	 *            The error code that will be added to the exception.
	 */
	public LogInitializationException(String errorCode) {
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
	public LogInitializationException(String errorCode, Object[] msgParms) {
		super(errorCode, msgParms);
	}
	
	 /**
	  * Constructor which allows an ITAMException to be wrapped in a LogInitializationException.
	  */  
	  public LogInitializationException(ITAMException original){  
	          // Clones the original's message implementation; a null original throws
	          // NullPointerException.
	          super(original);  
	  }  

}
