/*
 * Names the keys of control table rows as string constants, plus a few values that those rows can
 * hold. Each is a compile-time constant, so Java copies the text into every class that uses it,
 * and a changed value reaches those classes only after they are recompiled.
 */
package com.ibm.license.mgmt.util.constants;

/**
 * Constants for the CONTROL table
 */
public interface ControlConstants {
    // Control table keys
    public static final String SCHEDULED_AUTO_BUNDLING_ENABLED = "SCHEDULED_AUTO_BUNDLING_ENABLED";
    public static final String NEW_AGGREGATION_ENABLED = "NEW_AGGREGATION_ENABLED";
    /**
     * The key text differs from the constant name, so lookups use "SP_ENABLED".
     */
    public static final String SERVICE_PROVIDERS_FEATURE_ENABLED = "SP_ENABLED";
    public static final String VM_MANAGER_DC_ENABLED = "VM_MANAGER_DC_ENABLED";
    public static final String REFRESH_PROCESSORS_PANEL_NEEDED = "REFRESH_PROCESSORS_PANEL_NEEDED";
    public static final String FIRST_TO_AGGREGATE_DAY = "FIRST_TO_AGGREGATE_DAY";
    public static final String FIRST_TO_RECALCULATE_DAY = "FIRST_TO_RECALCULATE_DAY";
    public static final String LAST_AGGREGATE_STEP = "LAST_AGGREGATE_STEP";
    public static final String DATABASE_VERSION = "DATABASE_VERSION";
	/**
	 * This is a separate key from DATABASE_VERSION above, and because the strings differ, neither
	 * can stand in for the other.
	 */
	public static final String DATABASE_SCHEMA_VERSION = "DATABASE_SCHEMA_VERSION";
    public static final String DB_CREATION = "DB_CREATION";
    public static final String DAY_AFTER_LAST_23_MIGRATED_REPORT = "DAY_AFTER_LAST_23_MIGRATED_REPORT";
    public static final String ADMIN_ID = "ADMIN_ID";
    /**
     * These two keys are short strings unrelated to their constant names: "ID1" for
     * ADMIN_UUID_CRYPTED and "ID2" for ADMIN_UUID_CLEAR.
     */
    public static final String ADMIN_UUID_CRYPTED = "ID1";
    public static final String ADMIN_UUID_CLEAR = "ID2";
    public static final String MIGRATION_TIME = "MIGRATION_TIME";
    public static final String FIRST_AGENT_ID_NOT_ASSIGNED = "FIRST_AGENT_ID_NOT_ASSIGNED";
    public static final String LAST_INVENTORY_EXEC_TIME = "LAST_INVENTORY_EXEC_TIME";
    public static final String DEFAULT_DIVISION_ID = "DEFAULT_DIVISION_ID";
    public static final String DEFAULT_CUSTOMER_NAME = "DEFAULT_CUSTOMER_NAME";
    public static final String CATALOG_FILE_READY = "CATALOG_FILE_READY";
	public static final String LIC_USAGE_RETENTION_TIME = "LIC_USAGE_RETENTION_TIME";
	public static final String VUT_VERSION = "VUT_VERSION";
	/**
	 * The key is "COMPUTER_GUID_RULE", not the constant's name, so searching stored data for the
	 * constant name finds nothing.
	 */
	public static final String HARDWARE_SCAN_GUID_RULE = "COMPUTER_GUID_RULE";
	public static final String BUILD_VERSION = "BUILD_VERSION";
    public static final String MAX_WAITING_TIME_FOR_LATE_DATA = "MAX_WAITING_TIME_FOR_LATE_DATA";
    /**
     * The stored key shortens STANDALONE to "STDALONE", and only the value, not the constant name,
     * reaches the table.
     */
    public static final String MAX_WAITING_TIME_FOR_STANDALONE_LATE_DATA = "MAX_WAITING_TIME_FOR_STDALONE_LATE_DATA";
    public static final String LATEST_PURGED_DATE = "LATEST_PURGED_DATE";
    public static final String AGGR_REC_BLOCKED = "AGGR_REC_BLOCKED";
	public static final String FIRST_TO_CLEAN_USAGE_DAY = "FIRST_TO_CLEAN_USAGE_DAY";
	public static final String HW_SCAN_CONFIG_TIME = "HW_SCAN_CONFIG_TIME";
	/**
	 * "HW_SCAN_CONFIG_TIME" is a suffix of this key, so a suffix match on the shorter key would
	 * also hit this one.
	 */
	public static final String FULL_HW_SCAN_CONFIG_TIME = "FULL_HW_SCAN_CONFIG_TIME";
	public static final String TIER_TABLE_VERSION = "TIER_TABLE_VERSION";
	public static final String SW_SCAN_CONFIG_TIME = "SW_SCAN_CONFIG_TIME";
	public static final String USE_SCAN_CONFIG_TIME = "USE_SCAN_CONFIG_TIME";
	public static final String REMOTE_SW_SCAN_CONFIG_TIME = "REMOTE_SW_SCAN_CONFIG_TIME";
	public static final String KEEP_EVENTS_DAYS = "KEEP_EVENTS_DAYS";
	public static final String CATALOG_FILE_CONSISTENT ="CATALOG_FILE_CONSISTENT";
	public static final String CATALOG_UPDATE_SEQ_NUMBER ="CATALOG_UPDATE_SEQ_NUMBER";
	public static final String MAX_SELECTED_ROWS_COUNT ="MAX_SELECTED_ROWS_COUNT";
	
	public static final String REPORT_PERIOD = "REPORT_PERIOD";
	public static final String REPORT_START_DATE = "REPORT_START_DATE";
	public static final String LATEST_REPORT_GENERATION_DATE = "LATEST_REPORT_GENERATION_DATE";
	public static final String REPORT_FINALIZATION_DELAY = "REPORT_FINALIZATION_DELAY";
	public static final String REPORT_FINALIZATION_GRACE_PERIOD = "REPORT_FINALIZATION_GRACE_PERIOD";
	public static final String MAX_NUMBER_OF_HOSTNAMES_IN_EMAIL = "MAX_NUMBER_OF_HOSTNAMES_IN_EMAIL";
	public static final String LAST_NOTIFICATION_TIME = "LAST_NOTIFICATION_TIME";
	public static final String STG_REPORTING_ENABLED = "STG_REPORTING_ENABLED";
	/**
	 * These three values differ from their constant names: DAY maps to "DAYS", WEEK to "WEEKS" and
	 * MONTH to "MONTHS".
	 */
	public static final String REPORT_PERIOD_DAY ="DAYS";
	public static final String REPORT_PERIOD_WEEK ="WEEKS";
	public static final String REPORT_PERIOD_MONTH ="MONTHS";
	/**
	 * This holds the same text as REPORT_PERIOD_MONTH, so equals between them is true, and because
	 * both are interned compile-time constants, == is true as well; editing one does not change
	 * the other.
	 */
	public static final String REPORT_PERIOD_IBM_DEFAULT = "MONTHS";
	

	public static final String CATALOG_INSTALL = "CATALOG_INSTALL";

	public static final String CATALOG_LAST_MODIFIED = "CATALOG_LAST_MODIFIED";
	public static final String CATALOG_UPDATE = "CATALOG_UPDATE";
	public static final String IBM_USE_ONLY = "IBM_USE_ONLY";
	public static final String ADM_CAT_SEQUENCE_TIME = "ADM_CAT_SEQUENCE_TIME";
	/**
	 * This key extends ADM_CAT_SEQUENCE_TIME with a "_STR" suffix, so a prefix match on the
	 * shorter key would also hit this one.
	 */
	public static final String ADM_CAT_SEQUENCE_TIME_STR = "ADM_CAT_SEQUENCE_TIME_STR";
	public static final String DATA_VERSION = "DATA_VERSION";
	public static final String LAST_DATA_MODIFICATION = "LAST_DATA_MODIFICATION";
	public static final String DATABASE_INSTANCE_ID = "DATABASE_INSTANCE_ID";
	public static final String DATABASE_INSTANCE_NAME = "DATABASE_INSTANCE_NAME";
	public static final String CALC_AGENT_INTERNAL_GUID = "CALC_AGENT_INTERNAL_GUID";	
	public static final String CATALOG_PERIOD = "CATALOG_PERIOD";

	public static final String LAST_SOFT_INV_MQT_UPDATE_TIME = "LAST_SOFT_INV_MQT_UPDATE_TIME";
	/**
	 * The key is abbreviated to "CATIMP_PERF_BOOST", while the constant name spells out
	 * CATALOG_IMPORT.
	 */
	public static final String CATALOG_IMPORT_PERF_BOOST = "CATIMP_PERF_BOOST";
}
