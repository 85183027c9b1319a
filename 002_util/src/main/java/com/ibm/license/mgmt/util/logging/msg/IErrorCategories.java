/*
 * Integer codes that sort failures by cause: user input, technical, business, unexpected,
 * authentication, or a disabled component.
 */
package com.ibm.license.mgmt.util.logging.msg;

/**
 * Defines TMS error categories
 */
public interface IErrorCategories {
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	public static final int USER_INPUT_ERROR = 1;
	public static final int TECHNICAL_ERROR = 2;
	public static final int BUSINESS_ERROR = 3;
	public static final int UNEXPECTED_ERROR = 4;
	public static final int AUTHENTICATION_FAILED_ERROR = 5;
	
	/**
	 * The values run from 1 to 6, with no zero.
	 */
	public static final int APPLICATION_COMPONENT_DISABLED_ERROR = 6;
	
}
