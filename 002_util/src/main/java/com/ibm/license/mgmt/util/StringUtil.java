package com.ibm.license.mgmt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  This class provides several static String manipulation 
 *  functions.
 */

public class StringUtil {


    static final String COPYRIGHT = "(C) Copyright Example Software Corp. 2001, 2013. All rights reserved."; 

	/**
	 * 
	 * @param pstrIn input string
	 * @return trimmed string with every run of whitespace replaced by a single space
	 */
	public static String trimAndRemoveDuplicatedSpaces(String pstrIn) {
		    // Throws NullPointerException on null input. For example, "  a \t\n b " becomes "a b".
		    Pattern pattern = Pattern.compile("\\s+");
			Matcher matcher = pattern.matcher(pstrIn.trim());
			return matcher.replaceAll(" ");
	}
	
	/**
	 * 
	 * @param org - original text.
	 * @param length - max length of ret. value.
	 * @return 	 if <tt>org != null && 0 < length < org.length()</tt> the returning value is a substring of <code>org</code>
	 * 			 with the maximum length <code>length</code>; otherwise return <code>org</code>.
	 */
	public static String subsrt(String org, int length){	
		// A length of zero or less returns org unchanged. For example, subsrt("abcdef", 3) gives
		// "abc", and subsrt("ab", 5) gives "ab".
		return 	org != null 										////  org != null
				? (length > 0 && length < org.length() 				////  length over 0 and length < orglength
				   ? org.substring(0, length)  						///// return - substring  (0 , length)
				   : org ) 
				: null; 
	}

	/**
	 * tells if String holds characters basically means not empty.
	 * @param string which we check.
	 * @return true if there is some characters, false otherwise.
	 */
	public static boolean isNotBlank(String string) {
		// trim only strips characters up to U+0020, so other Unicode whitespace counts as content.
		return ( (string == null || string.trim().isEmpty()) ? false : true );
	}

}
