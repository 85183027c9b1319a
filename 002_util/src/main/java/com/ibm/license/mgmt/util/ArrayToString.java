/*
 * Formats long and int arrays as bracketed, comma-separated text, and returns null for a null
 * array so callers can tell it apart from an empty one.
 */
package com.ibm.license.mgmt.util;

public class ArrayToString {

  public static final String arrayToString(long[] longArray) {
    if (longArray == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("["); //$NON-NLS-1$

    int i = 0;

    for (i = 0; i < longArray.length; i++) {
      stringBuffer.append(longArray[i]);
      // The separator is skipped after the last element, so {1, 2, 3} gives "[1, 2, 3]" and an
      // empty array gives "[]".
      if (i < longArray.length - 1) {
        stringBuffer.append(", "); //$NON-NLS-1$
      }
    }
    stringBuffer.append("]"); //$NON-NLS-1$

    return stringBuffer.toString();

  }

  public static final String arrayToString(int[] intArray) {
    if (intArray == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("["); //$NON-NLS-1$

    int i = 0;

    for (i = 0; i < intArray.length; i++) {
      stringBuffer.append(intArray[i]);
      if (i < intArray.length - 1) {
        stringBuffer.append(", "); //$NON-NLS-1$
      }
    }
    stringBuffer.append("]"); //$NON-NLS-1$

    return stringBuffer.toString();

  }
}
