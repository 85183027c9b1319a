/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log.util;

/**
 * A failure of the logging toolkit.
 */
public class LogException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogException(String message) {
		super(message);
	}
}
