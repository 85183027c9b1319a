package com.ibm.license.mgmt.util.constants;

/**
 * This class holds all the CIT parameters used by ILMT by various applications.
 * Parameters names should be only here!!! 
 * 
 */
public interface CITParams {
	
	/**
	 * The value is camelCase, unlike the snake_case names in AgentParams.
	 */
	String CPU_THRESHOLD_SW_SCAN = "cpuThreshold";
}
