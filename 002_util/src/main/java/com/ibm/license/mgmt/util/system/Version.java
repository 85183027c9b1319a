package com.ibm.license.mgmt.util.system;

import com.ibm.license.mgmt.util.copyright.Copyright;

import java.util.StringTokenizer;

/**
 * This class contains versions and latest version control methods.
 */
public class Version {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** The build version format is: yyyymmdd-hhmm. */
	public static final String BUILD_VERSION = "20131112-0930";

	/** Version which STDAS is assigned to. */
	public static final String STDAS_VERSION = "7.5.0.10";

	//
	//-- vers.:1.x-2.1-------------------------------------------------------------
	//
	/**
	 * Version 1.0
	 */
	public static final String VERSION_1_0 = "1.0";

	/**
	 * Version 1.1
	 */
	public static final String VERSION_1_1 = "1.1";

	/**
	 * Version 1.1.1
	 */
	public static final String VERSION_1_1_1 = "1.1.1";

	/**
	 * Version 2.1
	 */
	public static final String VERSION_2_1 = "2.1";

	//
	//-- vers.:2.2-----------------------------------------------------------------
	//
	/**
	 * Version 2.2
	 */
	public static final String VERSION_2_2 = "2.2";

	//
	//-- vers.:2.3-----------------------------------------------------------------
	//
	/**
	 * Version 2.3
	 */
	public static final String VERSION_2_3 = "2.3";

	/**
	 * Version 2.3 IF-1
	 */
	public static final String VERSION_2_3_1 = "2.3.0.10";

	/**
	 * Version 2.3 IF-2
	 */
	public static final String VERSION_2_3_2 = "2.3.0.20";

	/**
	 * Version 2.3 IF-4
	 */
	public static final String VERSION_2_3_4 = "2.3.0.40";

	//
	//-- vers.:7.1-----------------------------------------------------------------
	//
	/**
	 * Version 7.1
	 */
	public static final String VERSION_7_1 = "7.1";

	/**
	 * Version 7.1 IF-2
	 */
	public static final String VERSION_7_1_2 = "7.1.0.2";

	//
	//-- vers.:7.2-----------------------------------------------------------------
	//
	/**
	 * Version 7.2
	 */
	public static final String VERSION_7_2 = "7.2";

	/**
	 * Version 7.2.1
	 */
	public static final String VERSION_7_2_1 = "7.2.1";

	/**
	 * Version 7.2.2
	 */
	public static final String VERSION_7_2_2 = "7.2.2";

	/**
	 * Version IF7 - 7.2.2.27
	 */
	public static final String VERSION_IF7 = "7.2.2.27";

	//
	//-- vers.:7.5-----------------------------------------------------------------
	//
	/**
	 * Version 7.5
	 */
	public static final String VERSION_7_5 = "7.5";

	/**
	 * Version 7.5.0.10
	 */
	public static final String VERSION_7_5_0_10 = "7.5.0.10";

	/**
	 * Current version.
	 */
	public static final String CURRENT_VERSION = "7.5.0.115";

	/**
	 * All members are static, and the private constructor keeps the class from being instantiated.
	 */
	private Version() {
		// empty
	}

	/**
	 * It compares two version numbers in format VW.X.Y.Z
	 * 1 - first is more recent than second
	 * 0 - both are on the same level of version
	 * -1 - second is more recent than first
	 *
	 * @param ver1 should be specified of the form "s1.s2.s3.s4" or just "s1"
	 * @param ver2 should be specified of the form "s1.s2.s3.s4" or just "s1"
	 * @return 1 if ver1 version > ver2 version, 0 if ver1 version == ver2 version,
	 * -1 if ver1 version < ver2 version
	 */
	public static final int compareVersion(String ver1, String ver2) {
		// StringTokenizer drops empty tokens, so "7..5" and ".7.5." compare equal to "7.5".
		final StringTokenizer st1 = new StringTokenizer(ver1, ".");
		final StringTokenizer st2 = new StringTokenizer(ver2, ".");

		boolean has1 = false;
		boolean has2 = false;

		String stoken1 = null;
		String stoken2 = null;
		int i1, i2, val;

		do {
			// Tokens are compared in pairs. If one side runs out first, the longer version counts
			// as newer even when its extra tokens are zero: "7.5" against "7.5.0" gives -1.
			has1 = st1.hasMoreElements();
			has2 = st2.hasMoreElements();
			if (!has1 && has2) {
				return -1;
			}
			if (has1 && !has2) {
				return 1;
			}
			if (!has1 && !has2) {
				return 0;
			}

			// Trimming and lowercasing make " 7 " equal "7" and make text tokens compare
			// case-insensitively.
			stoken1 = st1.nextToken().trim().toLowerCase();
			stoken2 = st2.nextToken().trim().toLowerCase();

			// Two numeric tokens compare by value, so "10" is above "9". If either token fails to
			// parse, including numbers outside int range, both compare as strings, where "10a"
			// ranks below "9a".
			try {
				i1 = Integer.parseInt(stoken1);
				i2 = Integer.parseInt(stoken2);

				val = i1 - i2;
			} catch (NumberFormatException e) {
				val = stoken1.compareTo(stoken2);
			}

		} while (val == 0);

		// The loop only exits with a non-zero val, so there is no division by zero here. This
		// reduces 3 to 1 and -7 to -1.
		return val / Math.abs(val);
	}

	/**
	 * Compares input version with the current version.
	 *
	 * @param version the version to be checked
	 *
	 * @return 1 if version is higher than the current one, 0 if equal, -1 if lower
	 */
	public static final int compareCurrentVersion(String version) throws NumberFormatException {
		// The argument goes first, so a positive result means the given version is newer than
		// CURRENT_VERSION.
		return compareVersion(version, CURRENT_VERSION);
	}

	/**
	 * Maps the provided version to the release version it belongs to.
	 *
	 * @param providedVersion version to map
	 *
	 * @return the current version for null, the mapped version if mapping found,
	 * the trimmed provided version otherwise.
	 */
	public static final String getVersionMapping(String providedVersion) {
		if (providedVersion == null) {
			return CURRENT_VERSION;
		}

		String versionToCompare = providedVersion.trim();

		//detect 2.2 versions
		if (versionToCompare.equals(VERSION_2_3) || versionToCompare.startsWith(VERSION_2_2)) {
			return VERSION_2_2;
		} else if (versionToCompare.startsWith(VERSION_2_1)) {
			return VERSION_2_1;
		} else if (compareVersion(providedVersion, VERSION_2_3) >= 0
				&& compareVersion(providedVersion, VERSION_2_3_4) < 0) {
			return VERSION_2_3_2;
		} else if (compareVersion(providedVersion, VERSION_2_3_4) >= 0
				&& compareVersion(providedVersion, VERSION_7_1) < 0) {
			return VERSION_2_3_4;
		} else if (compareVersion(providedVersion, VERSION_7_1) >= 0
				&& compareVersion(providedVersion, VERSION_7_2) < 0) {
			return VERSION_7_1;
		} else if (compareVersion(providedVersion, VERSION_7_2) >= 0
				&& compareVersion(providedVersion, VERSION_7_2_1) < 0) {
			return VERSION_7_2;
		} else if (compareVersion(providedVersion, VERSION_7_2_1) >= 0
				&& compareVersion(providedVersion, VERSION_7_2_2) < 0) {
			return VERSION_7_2_1;
		} else if (compareVersion(providedVersion, VERSION_7_2_2) >= 0
				&& compareVersion(providedVersion, VERSION_7_5) < 0) {
			return VERSION_7_2_2;
		} else if (compareVersion(providedVersion, VERSION_7_5) >= 0
				&& compareVersion(providedVersion, VERSION_7_5_0_10) < 0) {
			return VERSION_7_5;
		} else if (compareVersion(providedVersion, VERSION_7_5_0_10) >= 0
				&& compareVersion(providedVersion, CURRENT_VERSION) <= 0) {
			return VERSION_7_5_0_10;
		}

		//otherwise no version mapping found - return provided version.
		return versionToCompare;
	}

	/**
	 * Cuts the version before the character preceding the first '0'.
	 *
	 * @param providedVersion version to cut
	 * @return the cut version, empty if there is no '0' or it comes first, null for null input
	 */
	public static final String removeLastDigit(String providedVersion) {
		if (providedVersion == null) {
			return null;
		}
		providedVersion = providedVersion.trim();
		String result = providedVersion;
		int pos = providedVersion.indexOf('0');
		if (-1 != pos) {
			// A '0' in first place has no character before it, so nothing is kept.
			result = providedVersion.substring(0, Math.max(pos - 1, 0));
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Extends a numeric version of two or three tokens to four tokens by appending ".0" tokens.
	 *
	 * @param providedVersion version to extend
	 * @return the extended version, the trimmed input if it has another form, null for null input
	 */
	public static final String addDigits(String providedVersion) {
		if (providedVersion == null) {
			return null;
		}
		providedVersion = providedVersion.trim();
		String result = providedVersion;
		//appending too short version numbers
		if (providedVersion.matches("\\d+\\.\\d+")) {
			result += ".0.0";
		} else if (providedVersion.matches("\\d+\\.\\d+\\.\\d+")) {
			result += ".0";
		}
		return result;
	}
}
