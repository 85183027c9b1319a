/*
 * Collects, as compile-time String constants, the key names under which settings are looked up, a
 * few fixed setting values, and a list of keys marked for one licensing mode. Other code passes
 * these constants to whatever reads the settings. So each quoted value, not the Java name, is what
 * must match an entry key exactly, including case. Interface fields are implicitly public, static
 * and final, and compile-time constants are inlined into the classes that use them, so changing a
 * value means rebuilding those classes too. The only derived member is the list at the end, built
 * from the array above it when the interface is initialized.
 */
package com.ibm.license.mgmt.util.system;

import java.util.Arrays;
import java.util.List;

/**
 * Specifies the constants for the property names
 * used in ProductLicensing.properties file.
 */
public interface SlmPropertyNames {

	/**
	 * A plain string constant, not a key: nothing in this interface uses it as a setting name.
	 */
	public static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

	/**
	 * Only the quoted string is the key. Renaming the Java constant leaves lookups unchanged, but
	 * editing the string stops any existing file entry written under the old spelling from being
	 * found.
	 */
	public static final String DB_MAX_TIME_OFFSET = "dbMaxTimeOffset";
	/**
	 * No type or default is tied to any key here, so whether the stored text is read as a boolean,
	 * number or path is decided by the code that reads it.
	 */
	public static final String FIPS_ENABLED = "fipsEnabled";
	public static final String CORE_ENABLED = "coreEnabled";
	public static final String NODE_TAG = "nodeTag";

	public static final String TEST_ENVIRONMENT_ENABLED = "testEnvironmentEnabled";
	/**
	 * The constant name and its key spell the middle word differently, so the file entry must read
	 * vmManagerPollingInterval while code refers to the constant.
	 */
	public static final String VM_MANAGER_POOLING_INTERVAL = "vmManagerPollingInterval";
	public static final String MAX_VM_MANAGER_INACTIVITY = "maxVMManagerInactivity";

	public static final String MSGHANDLER_AGENT_CACHE_REFRESH_INTERVAL = "agentCacheRefreshInterval";

	public static final String CHECK_UNIQUENESS_OF_MANAGERS_IP = "checkUniquenessOfManagersIP";
	public static final String STORE_DATA_FOR_ALL_VM_MANAGERS_NODES = "storeHwDataForAllVMManagerNodes";
	public static final String ALWAYS_INCLUDE_SHARED_PRODUCTS_IN_CALCULATIONS = "includeSharedProductsInCalculations";

	public static final String PRIVACY_POLICY_INFO_ALLOWED = "privacyPolicyInfoAllowed";

	public static final String CSV_REPORT_SEPARATOR = "csvReportSeparator";
	public static final String CSV_REPORTS_ROW_COUNT = "csvReportRowCount";

	public static final String CLEAN_USAGE_PERIOD = "cleanUsagePeriod";
	public static final String CLEAN_DETAILED_USAGE_PERIOD = "cleanDetailedUsagePeriod";
	public static final String MAX_USAGE_AGE = "maxUsageAge";
	public static final String PRODUCT_INV_BUILDER_PERIOD = "productInventoryBuilderPeriod";
	/**
	 * These keys carry no unit, so whether a period or time is stored in minutes, hours or days is
	 * fixed by the reading code, and a value must be written in that unit.
	 */
	public static final String AGGREGATE_USAGE_TIME = "aggregateUsageTime";
	public static final String VMMANAGER_MERGER_TIME = "vmManagerMergerTime";
	public static final String NUMBER_OF_VM_COLLECTOR_THREADS = "numberOfVMManagerCollectorThreads";
	public static final String NUMBER_OF_VM_MERGER_THREADS = "numberOfVMManagerMergerThreads";
	public static final String MAX_WAITING_FOR_VM_DATA = "maxWaitingForVMData";
	public static final String MAX_AGGREGATE_USAGE_AGE = "maxAggregateUsageAge";
	public static final String MAX_DETAILED_USAGE_AGE = "maxDetailedUsageAge";
	public static final String RECALCULATION_PERIOD = "recalculationPeriod";

	public static final String MAX_SERVICE_AGE = "maxServiceAge";
	public static final String MAX_REPORT_ID_LIST_SIZE = "maxReportIdListSize";

	public static final String AGENT_CHECK_PERIOD = "agentCheckPeriod";
	/**
	 * Both constants share the key stem inactivateDuplicatedAgent, which differs from their Java
	 * names, so search for the quoted text when looking for file entries.
	 */
	public static final String INACTIVATED_DUPLICATE_AGENTS_ENABLED = "inactivateDuplicatedAgentEnabled";
	public static final String INACTIVATED_DUPLICATE_AGENTS_PERIOD = "inactivateDuplicatedAgentPeriod";
	public static final String MAX_AGENT_INACTIVITY = "maxAgentInactivity";
	public static final String MAX_AGENT_INACTIVITY_TO_DELETE = "maxAgentInactivityToDelete";
	public static final String INVENTORY_SCAN_GRACE_PERIOD = "inventoryScanGracePeriod";
	public static final String INVENTORY_SCAN_ALLOWED_CLOCK_SKEW =
		"inventoryScanAllowedClockSkew";
	public static final String CLEAN_UNMOUNTED_DRIVES_TASK_PERIOD = "cleanUnmountedDrivesPeriod";

	public static final String FS_ASSIGNMENT_INVALID_PERIOD = "fsAssignmentInvalidPeriod";

	public static final String DELTA_REPORT_GENERATION_TIME = "deltaReportGenerationTime";

	/**
	 * The regex, date-format and website groups each list the same three file kinds (PVU, catalog,
	 * tier table) in the same order, giving one key per kind in each group.
	 */
	public static final String REGEX_OF_FILE_WITH_PVU = "regexOfFileWithPVU";
	public static final String REGEX_OF_FILE_WITH_CATALOG = "regexOfFileWithCatalog";
	public static final String REGEX_OF_FILE_WITH_TIER_TABLE = "regexOfFileWithTierTable";

	public static final String DATE_FORMAT_IN_PVU_FILE = "dateFormatInPVUFile";
	public static final String DATE_FORMAT_IN_CATALOG_FILE = "dateFormatInCatalogFile";
	public static final String DATE_FORMAT_IN_TIER_TABLE_FILE = "dateFormatInTierTableFile";
	public static final String WEBSITE_WITH_PVUS = "websiteWithPVUs";
	public static final String WEBSITE_WITH_CATALOGS = "websiteWithCatalogs";
	public static final String WEBSITE_WITH_TIER_TABLE = "websiteWithTierTable";
	public static final String WEBSITE_PA = "websitePassportAdvantage";

	public static final String CATALOG_INFO_FILE_NAME = "catalogInfoFileName";
	public static final String CATALOG_SUBVERSIONS_NUMBER = "catalogSubversionsNumber";
	public static final String DISCOVERY_MIN_CONFINDENCE_LEVEL = "discoveryMinConfidenceLevel";
	public static final String MAX_PDF_ROWS = "maxPdfRows";
	public static final String AGGREGATION_NODE_BUCKET_SIZE = "aggregationNodeBucketSize";
	public static final String AGGREGATION_USAGE_BUCKET_SIZE = "aggregationUsageBucketSize";
	public static final String RECALCULATION_USAGE_BUCKET_SIZE = "recalculationUsageBucketSize";

	/**
	 * This is the only key placed in LMT_UNSUPPORTED_PARAMTERS below, so changing or removing it
	 * also changes what that list reports.
	 */
	public static final String SWKBTOOL_URL = "SwKBToolURL";
	public static final String SWKBTOOL_CONTEXT_PATH = "SwKBToolContext";
	public static final String SWKBTOOL_CATALOG_VERSION_CONTEXT = "SwKBToolCatVerCtxt";
	public static final String CATALOG_MAX_BATCH_SIZE = "catalogMaxBatchSize";

	public static final String ADDITIONAL_X86_ARCH_NAMES = "additionalX86ArchNames";

	public static final String AGENT_VM_MANAGER_DETACHMENT_PERIOD = "agentVmManagerDetachmentPeriod";

	public static final String MAX_SUBSEQUENT_CREDENTIAL_FAILURES = "maxSubsequentCredentialFailures";

	/**
	 * The key is just reportPath, shorter than the constant name, so a file entry must use that
	 * exact text.
	 */
	public static final String PATH_WHERE_REPORT_WILL_BE_GENERATED = "reportPath";

	public static final String VM_MANAGER_CONNECTION_TIMEOUT = "vmManagerConnectionTimeout";

	public static final String ALLOW_REPORT_SIGNING = "allowReportSigning";

	public static final String AGENT_INITIALIZATION_TIME = "agentInitializationTime";

	public static final String FILTER_NATIVE_SW_PERIOD = "filterNativeSWPeriod";
	public static final String SW_SCAN_STATUS_CALCULATION_PERIOD =
		"softwareScanStatusCalculationPeriod";

	/**
	 * A separate key from inventoryScanAllowedClockSkew above: each is looked up under its own
	 * string, and setting one does not set the other.
	 */
	public static final String INVENTORY_SCAN_ALLOWED_CLOCK_SKEW_23_AGENT =
		"inventoryScanAllowedClockSkewTLCM23Agent";
	public static final String SW_SCAN_DATA_CONSISTENCY_THRESHOLD = "swScanDataConsistencyThreshold";
	public static final String AGENT_SCAN_DATA_CONSISTENCY_THRESHOLD =
		"agentScanDataConsistencyThreshold";

	public static final String DEPENDENCY_DISCOVERY_SECONDSTAGE_PERIOD =
		"dependencyDiscovery2ndStagePeriod";
	public static final String SOFTWARE_INVENTORY_CSV_PACKAGE_SIZE =
		"softwareInventoryCSVPackageSize";

	/**
	 * Read and write row limits are two independent keys, so each must be set on its own.
	 */
	public static final String MAX_REST_ROWS_READ = "maxRESTRowsRead";
	public static final String MAX_REST_ROWS_WRITE = "maxRESTRowsWrite";

	public static final String VM_MANAGER_POSTPROCESS_GUEST_ENABLED =
		"vmManagerPostprocessGuestEnabled";
	public static final String STORE_USER = "storeUser";
	public static final String THRESHOLD_HTTP_CATALOG = "thresholdHttpCatalog";

	// http image name
	public static final String CATALOG_IMAGE_NAME = "catalogImageName";
	// url image path
	public static final String CATALOG_IMAGE_URL = "catalogImageURL";
	// extension of the image
	public static final String CATALOG_IMAGE_EXTENTION = "catalogImageExtention";

	/**
	 * The directory of the agent image.
	 */
	public static final String CATALOG_AGENT_DIR = "catalogAgentDir";

	/**
	 * The XSL base path
	 */
	public static final String XSL_BASE_PATH = "xslBasePath";

	/**
	 * Accepted time difference between agent and server.
	 */
	public static final String AGENT_SERVER_MAX_OFFSET = "agentServerMaxOffset";

	/**
	 * Turns on/off MSG handler services.
	 */
	public static final String MSG_HANDLER_SERVICES_ENABLED = "msghandlerServicesEnabled";

  /**
   * Period of the Catalog Builder background task
   */
  public static final String CATALOG_BUILDER_PERIOD = "catalogBuilderPeriod";

  /**
   * Division plugin level.
   */
  public static final String DIVISION_PLUGIN_LEVEL = "divisionPluginLevel";

  /**
   * Forces certificate usage during agent upgrade.
   */
  public static final String FORCE_CERT_ON_SELF_UPDATE = "forceCertOnSelfUpdate";

  /**
   * Security level of the agent to server communication.
   */
  public static final String AGENT_TO_RUNTIME_SECURITY_LEVEL = "agentToServerSecurityLevel";

  /**
   * SMTP server and e-mail sender
   */
  public static final String SMTP_SERVER = "smtpServer";
  /**
   * The Javadoc above this line attaches only to SMTP_SERVER, since Javadoc belongs to the next
   * declaration, even though its text also covers the mail sender.
   */
  public static final String MAIL_SENDER = "mailSender";

  /**
	 * CLI Web Service URL
	 */
	public static final String CLI_WEB_SERVICE_URL = "lmt.webservice.url";

	/**
	 * Value meaning that no self update is done.
	 */
	public static final String NO_SELF_UPDATE = "NO";

	/**
	 * Update type {@value POLL_UPDATE_TYPE}
	 */
	public static final String POLL_UPDATE_TYPE = "poll";

	/**
	 * Update type {@value SCHEDULED_UPDATE_TYPE}
	 */
	public static final String SCHEDULED_UPDATE_TYPE = "scheduled";

	/**
	 * Parameters which are not supported in Limited Licensing Mode.
	 */
	public final static String[] LMT_UNSUPPORTED_PARAMTERS = { SWKBTOOL_URL };

	/**
	 * Arrays.asList returns a fixed-size list backed by the array above: add or remove throws
	 * UnsupportedOperationException, while a change to an array slot shows through the list.
	 * Because the List is raw, elements come out as Object, and contains matches by equals, so a
	 * lookup with the same key text finds SWKBTOOL_URL.
	 */
	public static final List LMTUnsupportedParameters = Arrays.asList(LMT_UNSUPPORTED_PARAMTERS);

}
