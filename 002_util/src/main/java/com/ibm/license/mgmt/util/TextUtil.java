package com.ibm.license.mgmt.util;

/**
 *	This class provides several static helper functions that
 *  support text and string manipuation. 
 *
 */

public class TextUtil {


    static final String COPYRIGHT = "(C) Copyright Example Software Corp. 2001, 2013. All rights reserved."; 

	/**
	 * Counts the size (length) of the prefix that two
	 * strings have in common.
	 * For example:  getCommonPrefixSize("12345", "12366")   returns 3
	 */
	public static int getCommonPrefixSize(String st1, String st2){
		// Either string being null gives 0. For example, ("abc", "abcde") gives 3, the length of
		// the shorter string.
		if( st1 !=null && st2 !=null ){
		int minSize = st1.length() > st2.length()? st2.length() : st1.length();
		    for (int i = 0; i < minSize; i++) {
			    if(st1.charAt(i)!= st2.charAt(i)){
				    return i;
				}
			}
		  	return minSize;
		}    
		return 0;
	}
}
