/*
 * Orders primitives as -1, 0 or 1 and orders Comparables with nulls first. Floating-point cases
 * are handed to the platform compare methods.
 */
package com.ibm.license.mgmt.util;

public class CompareUtil {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  // for boolean:
  public static int compare(boolean aThis, boolean aThat) {
    if (aThis == aThat) {
      return 0;
    } else if ((!aThis) && aThat) {
      // false sorts before true.
      return -1;
    } else if (aThis && (!aThat)) {
      return 1;
    }
    // Unreachable, since the branches above cover every pair of booleans.
    return 0;
  }

  // for char:
  public static int compare(char aThis, char aThat) {
    if (aThis == aThat) {
      return 0;
    } else if (aThis < aThat) {
      return -1;
    } else if (aThis > aThat) {
      return 1;
    }
    return 0;
  }

  // for long:
  public static int compare(long aThis, long aThat) {
    if (aThis == aThat) {
      return 0;
    } else if (aThis < aThat) {
      return -1;
    } else if (aThis > aThat) {
      return 1;
    }
    return 0;
  }

  // for float:
  public static int compare(float aThis, float aThat) {
    // Orders by value, with NaN equal to NaN and above every other value, and -0.0 below 0.0.
    return Float.compare(aThis, aThat);
  }

  //for double:
  public static int compare(double aThis, double aThat) {
    // Uses the same NaN and signed-zero ordering as the float overload.
    return Double.compare(aThis, aThat);
  }

  public static int compare(Comparable aThis, Comparable aThat) {
    // Null sorts before any non-null value, and two nulls are equal. Otherwise the result is
    // compareTo's, which may be any int, not just -1, 0 or 1.
    if (aThis == null && aThat != null) {
      return -1;
    } else if (aThis != null && aThat == null) {
      return 1;
    } else if (aThis == null && aThat == null) {
      return 0;
    }

    return aThis.compareTo(aThat);
  }
}
