package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.util.copyright.Copyright;

import java.util.Collection;
import java.util.Date;

public final class EqualsUtil {

  public static final int BEFORE = -1;
  public static final int INCLUDES = 0;
  public static final int AFTER = 1;

  public EqualsUtil() {
  }

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /*
   * Compares two objects with equals() operation.
   * If both objects are null, true is returned
   */

  // for boolean:
  public static boolean areEqual(boolean aThis, boolean aThat) {
    if (aThis == aThat) {
      return true;
    }
    return false;
  }

  // for char:
  public static boolean areEqual(char aThis, char aThat) {
    if (aThis == aThat) {
      return true;
    }
    return false;
  }

  // for long:
  public static boolean areEqual(long aThis, long aThat) {
    if (aThis == aThat) {
      return true;
    }
    return false;
  }

  // for float:
  public static boolean areEqual(float aThis, float aThat) {
    // Bit comparison: NaN equals NaN and 0.0f does not equal -0.0f, as with Float.equals.
    if (Float.floatToIntBits(aThis) == Float.floatToIntBits(aThat)) {
      return true;
    }
    return false;
  }

  //for double:
  public static boolean areEqual(double aThis, double aThat) {
    if (Double.doubleToLongBits(aThis) == Double.doubleToLongBits(aThat)) {
      return true;
    }
    return false;
  }

  public static boolean areEqual(Object aThis, Object aThat) {
    // null is equal only to null.
    return aThis == null ? aThat == null : aThis.equals(aThat);
  }

  public static boolean areEqualIgnoreCase(String aThis, String aThat) {
    return aThis == null ? aThat == null : aThis.equalsIgnoreCase(aThat);
  }

  /**
   * Method getPos
   * There are three cases:
   * 1) d is after (later) endDate, then return AFTER
   * 2) d is before (earlier) startDate, then return BEFORE
   * 3) otherwise d is in the time range [startDate-endDate] and return INCLUDES
   */
  public static int getPos(Date startDate, Date endDate, Date d) {
    int pos = EqualsUtil.INCLUDES;
    // The range is inclusive: d equal to startDate or endDate gives INCLUDES. d must not be null,
    // and endDate is tested first.
    if (d.after(endDate)) {
      pos = EqualsUtil.AFTER;
    } else if (d.before(startDate)) {
      pos = EqualsUtil.BEFORE;
    }
    return pos;
  }

  /**
   * Compares collections by size and contained items, regardless of their order.
   */
  @SuppressWarnings("unchecked")
  public static boolean areEquals(Collection aThis, Collection aThat) {
    if (aThis == null && aThat == null) {
      return true;
    } else if (aThis != null && aThat == null) {
      return false;
    } else if (aThis == null && aThat != null) {
      return false;
    }

    // Multiplicity is ignored: [a, a, b] and [a, b, b] have the same size and contain each other,
    // so they compare equal.
    if (aThis.size() != aThat.size()) {
      return false;
    }

    if (!aThis.containsAll(aThat)) {
      return false;
    }

    if (!aThat.containsAll(aThis)) {
      return false;
    }

    return true;
  }
}
