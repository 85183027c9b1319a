package com.ibm.license.mgmt.util.configuration.exceptions;

import com.ibm.license.mgmt.util.copyright.Copyright;
import com.ibm.license.mgmt.util.exceptions.ITAMException;

/** 
 * This class represents the Configuration exceptions.
 * It derives from the ITAMException class.
 */

public class ConfigurationException extends ITAMException  {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Serial ID for this class
	 */
	private static final long serialVersionUID = -4762383764899561831L;
	
	/**
	 * Constructor for ConfigurationException
	 * 
	 * @param inCode			String representing the error code.
	 * @param inMessageParms	Array of message parameters (Objects).
	 */
	public ConfigurationException(String inCode, Object[] inMessageParms) {
		// The code and parameters go to ITAMException unchanged; this class adds no state of its
		// own.
		super(inCode, inMessageParms);
	}
	
	/**
	 * Constructor for ConfigurationException
	 * 
	 * @param baseExc		Base ITAMException exception.
	 */
	public ConfigurationException(ITAMException baseExc) {
		// Wraps an existing ITAMException so configuration callers can catch one exception type.
		super(baseExc);
	}

	/**
	 * Constructor for ConfigurationException
	 * @param inCode String representing the error code.
	 */
	public ConfigurationException(String inCode) {
		// Use when the code needs no message parameters.
		super(inCode);
	}
}
