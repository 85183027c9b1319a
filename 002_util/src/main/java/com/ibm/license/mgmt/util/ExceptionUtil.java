/*
 * Rethrows any Throwable unchecked: runtime exceptions pass through as they are, and others are
 * wrapped. It never returns normally.
 */
package com.ibm.license.mgmt.util;

public class ExceptionUtil {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  public static <T> T rethrowRuntime(Throwable exc) {
    if (exc instanceof RuntimeException) {
      throw (RuntimeException) exc;
    }

    throw new RuntimeException(exc);
  }
}
