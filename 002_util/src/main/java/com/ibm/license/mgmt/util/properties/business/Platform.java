package com.ibm.license.mgmt.util.properties.business;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * This class contains constants related to platforms
 */
public class Platform {
	
	public static final String IA32ONWIN64 = "IA32ONWIN64";
	/** String with platform called AMD64
	 * 
	 */
	public static final String AMD64 = "AMD64";
    /** String with platform called x86
     * 
     */
	public static final String x86 = "x86";
	public static final String i386 = "i386";
	public static final String i586 = "i586";
	public static final String i686 = "i686";
	public static final String x86_64 = "x86_64";
	public static final String PPC = "ppc";
	public static final String PPC64 = "ppc64";
	public static final String POWERPC = "PowerPC";
	public static final String POWERPC64 = "PowerPC64";
	public static final String CLUSTER = "CLUSTER";

	/**
	 * The lowercase copy of AMD64 matters for the case-sensitive HashSet lookups on
	 * X86_PLATFORMS_SET and for the quoted list built by getX86PlatformsCommaDellimited. isX86
	 * ignores case, so it would match either spelling.
	 */
	public static final String x86Platforms[] = {AMD64, AMD64.toLowerCase(Locale.US), x86, i386, i586, i686, x86_64};
	public static final String PowerPlatforms[] = {PPC, PPC64, POWERPC, POWERPC64};
	/** Platforms for x86 processors
	 * 
	 */
	public static final Set X86_PLATFORMS_SET = Collections.unmodifiableSet(new HashSet(Arrays.asList(x86Platforms)));
	/** Platforms for Power PC processors
	 * 
	 */
	public static final Set POWER_PLATFORMS_SET = Collections.unmodifiableSet(new HashSet(Arrays.asList(PowerPlatforms)));
	/** Additional x86 platforms
	 * 
	 */
	private static String[] additionalX86 = new String[0];

	/**
	 * Returns true if a given platform is cluster, false otherwise
	 *  
	 * @param platform name of a platform
	 * @return true if a given platform is cluster, false otherwise
	 */
	public static boolean isCluster(String platform) {
		// Calling equalsIgnoreCase on the constant makes a null platform return false instead of
		// throwing.
		return CLUSTER.equalsIgnoreCase(platform);
	}

	/**
     * Returns true if a given platform is x86, false otherwise
     * 
     * @param platform name of a platform
     * @return true if a given platform is x86, false otherwise
     */
	public static boolean isX86(String platform) {
		if (platform != null) {
			for (int i = 0; i < x86Platforms.length; i++) {
				if (x86Platforms[i].equalsIgnoreCase(platform)) {
					return true;
				}
			}
			for (int i = 0; i < additionalX86.length; i++) {
			    if (additionalX86[i].equalsIgnoreCase(platform)) {
			        return true;
			    }
			}
			return false;
		} else return false;
	}

	public static String[] getAdditionalX86() {
    	return additionalX86;
    }
	
	/**
	 * Splits on commas only and does not trim, so "a, b" yields "a" and " b" with its leading
	 * space. Null or empty input clears the list. Each call replaces the whole static array for
	 * all callers.
	 */
	public static void setAdditionalX86(String additionalX86) {
	    if (additionalX86 == null || additionalX86.length() == 0) {
	        Platform.additionalX86 = new String[0];
	    } else {
	        Platform.additionalX86 = additionalX86.split(",");
	    }
	}
	
	/**
	 * Builds a single-quoted, comma-separated list. With no additional platforms it is 'AMD64',
	 * 'amd64', 'x86', 'i386', 'i586', 'i686', 'x86_64', 'CLUSTER'. CLUSTER always comes last with
	 * no trailing comma, so the result is never empty.
	 */
	public static String getX86PlatformsCommaDellimited() {
	    String platforms = "";
	    for (int i = 0; i < Platform.x86Platforms.length; i++) {
	    	platforms = platforms.concat(new StringBuffer("'").append(Platform.x86Platforms[i]).append("', ").toString());
	    }
	    for (int i = 0; i < Platform.additionalX86.length; i++) {
	    	platforms = platforms.concat(new StringBuffer("'").append(Platform.additionalX86[i]).append("', ").toString());
	    }
	    platforms = platforms.concat("'" + Platform.CLUSTER + "'");
	    return platforms;
	}
	
	static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved."; 

}
