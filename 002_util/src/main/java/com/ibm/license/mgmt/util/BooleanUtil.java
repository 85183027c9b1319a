/*
 * Maps booleans to the short flags 1 and 0, and treats a null Boolean as false.
 */
package com.ibm.license.mgmt.util;

public class BooleanUtil {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  public static short TRUE = 1;
  public static short FALSE = 0;

  public static short toShort(boolean value) {
    return value ? TRUE : FALSE;
  }

  /**
   * A null Boolean yields false instead of throwing on unboxing.
   */
  public static boolean isTrue(Boolean value) {
    return value != null && value.booleanValue();
  }

}
