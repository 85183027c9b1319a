/*
 * Names agent parameters as string constants, then groups those names into arrays, five of which
 * are also wrapped as lists. Interface fields are implicitly public, static and final, so every
 * class that references or implements this interface reads the same values, and each group holds
 * the same string objects as the single constants.
 */
package com.ibm.license.mgmt.util.constants;

import java.util.Arrays;
import java.util.List;

/**
 * This class holds all the agent parameters used by ILMT by various applications.
 * Parameters names should be only here!!! 
 * 
 */
public interface AgentParams {
	
    String INV_START_DATE = "inv_start_date";
    String INV_RATE_TYPE = "inv_rate_type";
    String INV_RATE_VALUE = "inv_rate_value";
    String UPDATE_ENABLED = "update_enabled";
    /**
     * The constant name has no underscore but its value does, so a lookup by text must use
     * "ping_period", not "pingperiod".
     */
    String PINGPERIOD = "ping_period";
    String DOWN_PARMS_PERIOD = "down_parms_period";
    String UPLOAD_USAGE_PERIOD = "upload_usage_period";
    String UPLOAD_UNK_PERIOD = "upload_unk_period";
    String UPDATE_PERIOD = "update_period";
    String RESEND_TIMES = "resend_times";
    String PROC_LIST_PERIOD = "proc_list_period";
    String SYS_UPDATE_PERIOD = "sys_update_period";
    String WAS_CHECK_PERIOD = "was_check_period";
    String HW_SCAN_ENABLED = "hw_scan_enabled";
    String VIRTUAL_HW_SCAN_DISABLED = "virtual_hw_scan_disabled";
    /**
     * The three hardware inventory names repeat the schedule names above with an "hw_" prefix, so
     * inv_start_date becomes hw_inv_start_date.
     */
    String HW_INV_START_DATE = "hw_inv_start_date";
    String HW_INV_RATE_TYPE = "hw_inv_rate_type";
    String HW_INV_RATE_VALUE = "hw_inv_rate_value";
    String UPDATE_START = "update_start";
    String UPDATE_INTERVAL = "update_interval";
    String REMOTE_SCAN_ENABLED = "remote_scan_enabled";
    String NATIVE_SCAN_ENABLED = "native_scan_enabled";
    String SW_SCAN_TIMEOUT = "sw_scan_timeout";
    String USE_SCAN_ENABLED = "use_scan_enabled";
    String SERVICE_TIMEOUT = "service_timeout";
    String USE_SNAPSHOT_PERIOD = "use_snapshot_period";
    String USE_REPORT_PERIOD = "use_report_period";
	String DEPENDENCY_SCAN_PERIOD = "dependency_scan_period";
	String DEPENDENCY_SCAN_COUNT = "dependency_scan_count";
	String DEPENDENCY_REPORT_PERIOD = "dependency_report_period";
	String SCAN_PRIORITY = "scan_priority";
	String CPU_THRESHOLD = "cpu_threshold";
    
    /**
     * Nine names in a fixed order; unlike the other groups, this array gets no list wrapper below.
     */
    String[] AGT_DEFAULT_PARAMETERS_ON_DB = {
    		PINGPERIOD, 
    		DOWN_PARMS_PERIOD, 
    		UPLOAD_USAGE_PERIOD, 
    		PROC_LIST_PERIOD, 
    		SYS_UPDATE_PERIOD,
    		WAS_CHECK_PERIOD,
    		UPLOAD_UNK_PERIOD,
    		UPDATE_ENABLED,
    		UPDATE_PERIOD
    		};
    
    /**
     * Seven names; NATIVE_SCAN_ENABLED is also in the software scan group, so one name can belong
     * to several groups.
     */
    String[] LMT_UNSUPPORTED_PARAMTERS = {
    		HW_SCAN_ENABLED,
    		HW_INV_RATE_TYPE,
    		HW_INV_RATE_VALUE,
    		HW_INV_START_DATE,
            NATIVE_SCAN_ENABLED,
    		VIRTUAL_HW_SCAN_DISABLED,
    		USE_SCAN_ENABLED
    		};
    

    String[] SW_SCAN_TIME_CHANGE_PARAMETERS = {
    		NATIVE_SCAN_ENABLED,
    		SW_SCAN_TIMEOUT,
			SCAN_PRIORITY,
    		CPU_THRESHOLD
		};

    /**
     * Matches the software scan group except for the first entry, which is REMOTE_SCAN_ENABLED
     * instead of NATIVE_SCAN_ENABLED.
     */
    String[] REMOTE_SW_SCAN_TIME_CHANGE_PARAMETERS = {
    		REMOTE_SCAN_ENABLED,
    		SW_SCAN_TIMEOUT,
			SCAN_PRIORITY,
    		CPU_THRESHOLD
		};

	String[] HW_SCAN_TIME_CHANGE_PARAMETERS = {
    		CPU_THRESHOLD
		};

	String[] USE_SCAN_TIME_CHANGE_PARAMETERS = {
			CPU_THRESHOLD
	};

    /**
     * Arrays.asList gives a fixed-size view backed by the array, so add or remove throws
     * UnsupportedOperationException, and a change to an array element shows through the list.
     */
    List LMTUnsupportedParameters = Arrays.asList(LMT_UNSUPPORTED_PARAMTERS);
    List SwScanTimeChangeParameters = Arrays.asList(SW_SCAN_TIME_CHANGE_PARAMETERS);
    List RemoteSwScanTimeChangeParameters = Arrays.asList(REMOTE_SW_SCAN_TIME_CHANGE_PARAMETERS);
    List HwScanTimeChangeParameters = Arrays.asList(HW_SCAN_TIME_CHANGE_PARAMETERS);
    List UseScanTimeChangeParameters = Arrays.asList(USE_SCAN_TIME_CHANGE_PARAMETERS);
    
    
    // List of all supported ILMT Agent versions
    String[] SUPPORTED_AGENT_VERSIONS = {
    		    "7.1",
    		    "7.2",
                "2.3.0.40",
    	        "7.2.1",
    	        "7.2.2",
    	        "7.5",
    	        "7.5.0.10"
    	    	};
    

    
}
