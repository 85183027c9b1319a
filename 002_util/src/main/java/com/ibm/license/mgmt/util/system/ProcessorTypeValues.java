package com.ibm.license.mgmt.util.system;

/**
 *
 * This class contains constant values of Processor Type and its parts (Vendor, Brand, Type, Model).
 *
 */

public final class ProcessorTypeValues {
	public static final char QUALIFIER_SEPARATOR_CHAR = '\u0007';
	public static final int QUALIFIER_TOKENS = 4;
	public static final String UNK_VENDOR = "UNK";
	public static final String UNK_BRAND = "UNK";
	public static final String UNK_TYPE = "0";
	public static final String UNK_MODEL = "UNK";
	public static final String UNK_VENDOR_DISPLAY = "Other";
	public static final String UNK_BRAND_DISPLAY = "Other";
	public static final String UNK_TYPE_DISPLAY = "One Core";
	public static final String UNK_MODEL_DISPLAY = "All";
	// Values used when the processor type is unavailable
	public static final String UNAVAIL_VENDOR = "UNAVAIL";
	public static final String UNAVAIL_BRAND = "UNAVAIL";
	public static final String UNAVAIL_TYPE = "UNAVAIL";
	public static final String UNAVAIL_MODEL = "UNAVAIL";
	public static final long UNAVAIL_PVU_PER_CORE = 100;
	// Server clustering support.
	public static final String X86CLUSTER_VENDOR = "All";
	public static final String X86CLUSTER_BRAND = "Cluster";
	public static final String X86CLUSTER_TYPE = "x86";
	public static final String X86CLUSTER_MODEL = UNK_MODEL_DISPLAY;

	public static final String AGGREGATION_PROC_VALUE_SEPARETOR = Character.toString(QUALIFIER_SEPARATOR_CHAR);

	public static final long UNKVALUE_ID = 1;
	public static final long UNAVAIL_ID = -1;
	public static final long CLUSTER_ID = -2;
}
