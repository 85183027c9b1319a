package com.ibm.license.mgmt.util;

import java.io.File;

/** @brief File System utility functions. Methods of this class:
 *         toParentDirectory - converts String representing path to parent path name
 *         
 */
public class FileSystemUtils {

	protected static char SEPARATOR_CHAR = File.separatorChar;
	
	/** @brief Converts String representing path to parent path name
	 *         Only if last character is not the separator then treat the full path as directory name
	 *         and return parent for it. If the last character is the separator then it is recognized
	 *         as the name of parent directory
	 * @param path String representing the path
	 * @return Path representing parent, or the path itself is a parent is not recognized  
	 * @see com.ibm.license.mgmt.util.FileSystemUtils
	 */
	public static String toParentDirectory(String path) {
		int length = path.length()-1;
		// A separator in the last position is skipped, so a trailing separator marks the path
		// itself as a directory. With '/', "a/b/c" gives "a/b/" and "a/b/" gives "a/".
		for (int i=length; i>=0; i--) {
			if (path.charAt(i)==SEPARATOR_CHAR) {
				if (i!=length) {
					return path.substring(0, i+1);
				}
			}
		}
		// Without a usable separator the input is returned as is, e.g. "abc" or "".
		return path;
	}
	
	/** @brief Converts String with path to system path. 
	 *         On Windows "/" is converted it "\". On UNIX systems "/" is not converted.
	 * @param path String representing system path
	 * @return String with the converted path
	 * @see com.ibm.license.mgmt.util.FileSystemUtils
	 */
	public static String toSystemPath(String path) {
		if (SEPARATOR_CHAR=='/') {
			return path;
		}
		// Every '/' is replaced; existing backslashes stay.
		return path.replace('/', '\\');
	}
}
