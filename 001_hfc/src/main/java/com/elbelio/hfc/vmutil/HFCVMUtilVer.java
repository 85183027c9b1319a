/*
 * Holds the utility's fixed version string and revision-control ID, and returns each one through a
 * static getter.
 */
package com.elbelio.hfc.vmutil;

public class HFCVMUtilVer {
	private static final String Version = "1.29.16-30b";
	private static final String RcSID = "$Id: HFCVMUtilVer.java 348 2012-07-30 04:19:02Z devuser $";
	
	public static String getVersion() {
		return Version;
	}
	public static String getRcsid() {
		return RcSID;
	}
}
