package com.ibm.license.mgmt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtil {
	
	/* matches all characters except # & ; < > and then checks if matches the whole string */
	private static final String TEXT_FIELD_CHARACTERS_REGEXP = "[^#&;<>]*";
	
	/**
     * This method checks if the provided string has not only white chars
     * 
     * @param stringToCheck the string to check
     * @return true if the string has any non-white character, false otherwise
     */
	public static boolean checkIfHasNonWhiteChars(String stringToCheck) {
		
		// trim treats control characters as white, so a string of only tabs and newlines returns
		// false.
		if (stringToCheck != null && stringToCheck.trim().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
     * This method checks the length of the given string, it should be maximum as defined
     * by the maxLength parameter, and also should have at least one non-white character.
     * 
     * @param stringToCheck The string to check
     * @param maxLength The required length
     * @return true if the string has the required length, false otherwise
     */
	public static boolean checkLength(String stringToCheck, int maxLength) {
		// The minimum length is 0, but an empty string still fails because it has no non-white
		// character.
		return checkLength(stringToCheck, 0, maxLength, false);
	}

	/**
     * This method checks the length of the given string, it should be between the minimum 
     * and maximum length defined in the parameters, and also should have at least one
     * non-white character.
     * 
     * @param stringToCheck The string to check
     * @param minLength The minimum length in characters
     * @param maxLength The maximum length in characters
     * @return true if the string has the required length, false otherwise
     */
	public static boolean checkLength(String stringToCheck, int minLength, int maxLength) {
		return checkLength(stringToCheck, minLength, maxLength, false);
	}

	/**
     * This method checks the length of the given string, it should be between the minimum 
     * and maximum length defined in the parameters, and also should have at least one
     * non-white character if allowWhite is set to false.
     * 
     * @param stringToCheck The string to check
     * @param minLength The minimum length in characters
     * @param maxLength The maximum length in characters
     * @param allowWhite if set to true white characters are allowed, otherwise the stringToCheck
     *        should have at least one not white character
     * @return true if the string has the required length, false otherwise
     */
	public static boolean checkLength(String stringToCheck, int minLength, int maxLength, boolean allowWhite) {
		// Lengths are counted in UTF-16 chars, so a supplementary character counts as two.
		if (stringToCheck==null || stringToCheck.length()>maxLength || stringToCheck.length()<minLength) {
			return false;
		} else {
			// When allowWhite is true, an all-blank string within the bounds passes.
			return allowWhite ? true : checkIfHasNonWhiteChars(stringToCheck);
		}
	}

	/**
     * This method checks if the given string contains any of the 
     * not allowed characters # & ; < >
     * 
     * @param stringToCheck The string to check
     * @return true if any of the not allowed characters are found or the string is null, false otherwise
     */
	public static boolean containsNotAllowedCharacters(String stringToCheck) {
		if (stringToCheck != null) {
			// matches() must cover the whole input, so one forbidden character anywhere makes this
			// return true. The empty string matches and so returns false. A null string is
			// reported as containing forbidden characters.
			Pattern p = Pattern.compile(TEXT_FIELD_CHARACTERS_REGEXP);
			Matcher m = p.matcher(stringToCheck);
			return !m.matches();
		} else {
			return true;
		}
	}
}
