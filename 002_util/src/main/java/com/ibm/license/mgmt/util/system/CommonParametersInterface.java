/*
 * Shared string constants for platform names, property keys and per-platform file names; as
 * interface fields they are implicitly public, static and final, so any class can read them
 * through the interface name or by implementing it. Several arrays line up by position with one
 * another, so their order matters when entries are added.
 */
package com.ibm.license.mgmt.util.system;

/**
 *
 * CommonParametersInterface Contains all parmeters used throguthout the programs
 *  which remain the same.
 */

public interface CommonParametersInterface
{
	/**
	 * COPYRIGHT.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * OS_SUN, OS_LINUX and OS_HP are prefixes of the more specific platform names below, so a
     * startsWith test on the short name also matches sun32, linuxppc, hpux_ia64 and the like;
     * compare whole values to tell them apart.
     */
    final static String OS_WIN = "win32";
	final static String OS_SUN = "sun";
	final static String OS_SUN_32 = "sun32";
	final static String OS_SUN_64 = "sun64";
	final static String OS_SUN_X86 = "sun_x86";
	final static String OS_AIX = "aix";
	final static String OS_LINUX = "linux";
    final static String OS_HP = "hpux";
    final static String OS_HP_PARISC = "hpux_parisc";
    final static String OS_HP_IA64 = "hpux_ia64";
    final static String OS_LINUX_PPC = "linuxppc";
    final static String OS_LINUX_390 = "linux390";
	/**
	 * Alias of OS_SUN_X86, so both hold "sun_x86" and compare equal; SUPPORTED_PLATFORMS lists the
	 * platform under this name.
	 */
	final static String OS_SUN_OPTERON = OS_SUN_X86;

    final static String DIVISION = "scanGroup";
	final static String SERVER = "serverAddress";
	/**
	 * The value "secure_port" is also the tail of CLIENT_AUTH_SECURE_PORT's value
	 * "client_auth_secure_port", so a suffix match on this key would hit both.
	 */
	final static String SSLPORT = "secure_port";
	final static String PORT = "port";
	final static String CUSTOMER = "organization";
	final static String SECLEVEL = "security_level";
	final static String NODE_CAPACITY = "systemActiveProcessors";
	final static String SHARED_POOL_CAPACITY = "sharedPoolCapacity";
	final static String PROCESSOR_TYPE = "processorType";
	final static String MACHINE_TYPE = "machineType";
	final static String CERTDIR = "certificatedir";
	final static String CERTFILE = "certificate";
	final static String OS_NAME = "osname";
	final static String OS_ARCH = "osarch";
	final static String OS_VERSION = "osversion";
	final static String FORCE_OPTION = "force";
	final static String USE_PROXY = "useProxy";
	final static String PROXY_NAME = "proxyName";
	final static String PROXY_PORT = "proxyPort";
	final static String MAX_CACHE_SIZE = "max_cache_size";
	final static String AGT_INSALL_PATH = "agt_install_path";
	final static String AGT_TEMP_PATH = "agt_tmp_path";

	final static String CLIENT_AUTH_SECURE_PORT = "client_auth_secure_port";

	final static String CIT_DESTINATION_DIRECTORY = "CIT_DestinationDirectory";

	final static String INSTALL_ON_DD= "dsd";

	/**
	 * Pairs with PROCESSORS_BRAND_NAMES by index: "z9" at 0 goes with "System z9, z990, S/390" and
	 * "z10" at 1 with "System z10"; both arrays must keep the same length and order.
	 */
	final static String [] PROCESSORS_BRAND_CODES={"z9","z10"};
	final static String [] PROCESSORS_BRAND_NAMES={"System z9, z990, S/390","System z10"};

	// Static information of different locale settings
	final static String LOCALE_COUNTRY= "locale_country";
	final static String LOCALE_LANGUAGE = "locale_language";

	// Parameters defined for Prereq progress
	final static public String[] SUPPORTED_PLATFORMS={
		OS_AIX,
		OS_HP_PARISC,
		OS_HP_IA64,
		OS_LINUX,
		OS_LINUX_390,
		OS_LINUX_PPC,
		OS_SUN_32,
		OS_SUN_64,
		OS_SUN_OPTERON,
		OS_WIN
		};

	/**
	 * Ten entries in the same order as the ten in SUPPORTED_PLATFORMS: for example hpux_parisc and
	 * hpux_ia64 both sit beside "hp.sh", the three Sun entries beside "sun.sh", and win32 beside
	 * "WinDeploy.exe"; adding a platform means adding a script here at the same position.
	 */
	final static public String[] SUPPORTED_PREREQ_SCRPTS = {
				"aix.sh",
				"hp.sh",
				"hp.sh",
				"linuxintel.sh",
				"linux390.sh",
				"linuxppc.sh",
				"sun.sh",
				"sun.sh",
				"sun.sh",
				"WinDeploy.exe"
		};

	/**
	 * Also ten entries in SUPPORTED_PLATFORMS order; only the last, at the win32 position, carries
	 * the ".exe" suffix.
	 */
	final static public String[] NLS_ENCODING_SCRPTS = {
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder",
		"encoder.exe"
	};

	// Parameters defined for Prereq BRF definition
	final static public String URI_PATHS = "downloadUris";
	final static public String URI_VERSIONS = "downloadUriVersions";
	final static public String PARAMETERS = "parameters";
	final static public String INSTALL_URIS = "installUris";
	final static public String INSTALL_ACTIONS = "action";
	final static public String INSTALL_VERSIONS = "installVersions";
	final static public String UNDO_SEQUENCE = "undoSequence";
	final static public String URI_SIGNED = "uri-signed";
	final static public String OPERATING_SYSTEM = "operating-system";
	final static public String CM_NAME = "cm-names";
	final static public String IS_URI_EXEC = "is-executable";
	final static public String IS_URI_TRANSACTIONAL = "is-transactional";
	final static public String IS_URI_UNDOABLE = "is-undoable";
	final static public String CM_NAME_INSTALL = "cm-names-install";

	// Parameters defined for Corequisites Handling
	final static public String CM_NAME_COREQUISITES = "corequisites";
	/**
	 * The value equals the constant's own name.
	 */
	final static public String NO_VERSION = "NO_VERSION";

	// Parameter defined for Failure Codes handling
	final static public String FAILURE_CODES = "failure-codes";

	final static public String ADDITIONAL_COMMANDS = "additional-exec-command";

	// AgentCommandLine arguments
	final static String AGT_PKG_DIR = "agt_pkg_dir";
	final static String AGT_TEMP_DIR = "agt_temp_dir";
	final static String BASE_DIR = "base_dir";

	final static String CLI_PATH_PARAMETER = "CLI_PATH";

	final static String INSTALLATION_MODE = "installMode";
	final static String AGENT_UPDATE = "update";
	/**
	 * "update21" starts with "update", the value of AGENT_UPDATE, so a prefix check for
	 * AGENT_UPDATE would also accept this value; compare the whole string.
	 */
	final static String AGENT_UPGRADE = "update21";

	final static String EXCLUDE_URI = "excludeUri";

	// Parameter defined for Prereqs.
	final static String[] installAgentFileDirs = {OS_WIN,OS_SUN_32,OS_SUN_64,OS_HP_PARISC,OS_HP_IA64,OS_AIX,OS_LINUX,OS_LINUX_PPC,OS_LINUX_390};
	/**
	 * This is a single key string, unlike installAgentFileDirs above, which lists nine platform
	 * names and leaves out OS_SUN_OPTERON.
	 */
	final static String SUPPORTED_OS_PLUGINS="supported.Os_Platforms";
	final static String SUN_32_ARCH = "sparc";
	final static String SUN_64_ARCH = "sparcv9";
	final static String PPC_ARCH = "ppc";
	final static String S390_ARCH = "s390";
	final static String HP_PARISC_ARCH = "PA-RISC";
	final static String HP_IA64_ARCH = "ia64";
	final static String PREREQUISITE_NAME = "prerequisite_detect";

	// Parameters defined for FIPS settings
	final static String FIPS_SETTINGS = "applet_fips";
	/**
	 * Differs from FIPS_SETTINGS only by the "_15" in the middle of the value.
	 */
	final static String FIPS_15_SETTINGS = "applet_15_fips";

	final static String RED_HAT_RELEASE_21 = "Red Hat release 2.1";

	final static String INSTALL_CERTIFICATE_FLAG = "installCertificate";

	final static String INSTALL_AGENT_FLAG = "installAgent";

	final static String PRIVATE_CERTIFICATE = "privateCertificate";

	final static String CERTIFICATE_PATH = "certificate_path";

	final static String ITCM_XSL_RESULT_FILE_NAME = "_agent_config.txt";

}
