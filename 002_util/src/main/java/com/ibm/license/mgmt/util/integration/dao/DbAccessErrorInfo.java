package com.ibm.license.mgmt.util.integration.dao;

/**
 * A simple shared holder for an error code. Any class can set it to notify
 * all interested classes that something bad happened.
 */
public class DbAccessErrorInfo {

	/**
	 * One static value shared by every caller. Each set replaces the previous code.
	 */
	private static String errorCode = "";

	public static String getErrorCode() {
		return errorCode;
	}

	public static void setErrorCode(final String errorCode) {
		DbAccessErrorInfo.errorCode = errorCode;
	}

}
