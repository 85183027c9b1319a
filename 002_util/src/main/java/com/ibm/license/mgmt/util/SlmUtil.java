package com.ibm.license.mgmt.util;

/**
 * Utility methods to the SLM class.
 *
 */
public class SlmUtil {

	private static final String defaultConcatenationSeperator = ", ";
	private static final int defaultConcatenationBufferSize = 200;

	/**
	 * Concatenates a string array into one string with ", " as seperators.
	 */
	public static String concatenate(String[] stringArray) {
		// With the defaults, {"a","b"} becomes "a, b" and an empty array becomes "".
		return concatenate(defaultConcatenationBufferSize, defaultConcatenationSeperator, stringArray);
	}

	/**
	 * Concatenates a string array into one string with a specific seperator.
	 */
	public static String concatenate(int bufferSize, String seperator, String[] stringArray) {
		StringBuffer buffer = new StringBuffer(bufferSize);
		buffer.append("");
		for (int i=0; i<stringArray.length; i++) {
			// A null element is appended as the text "null".
			buffer.append(stringArray[i]);
			if (i!=stringArray.length-1) { // do not append seperator on the last one
				buffer.append(seperator);
			}
		}
		return buffer.toString();
	}

	/**
	 * Transforms a concatenated string into a string array, according the ", " seperators.
	 */
	public static String[] deconcatenate(String concatenated) {
		return deconcatenate(defaultConcatenationSeperator, concatenated);
	}

	/**
	 * Transforms a concatenated string into a string array, according to the seperator.
	 */
	public static String[] deconcatenate(String seperator, String concatenated) {
		// The separator is a regular expression, so characters like "." or "|" must be escaped. ""
		// yields {""}, and trailing empty pieces are dropped. An element that itself contains the
		// separator does not survive a round trip through concatenate.
		return concatenated.split(seperator);
	}

	/**
	 * Returns the default concatenation seperator ", " .
	 */
	public static String getDefaultConcatenationSeperator() {
		return defaultConcatenationSeperator;
	}


}
