package com.ibm.license.mgmt.util.date;

import com.ibm.license.mgmt.util.copyright.Copyright;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Provides methods to obtain the system time.
 */
public class TimeManager {
   static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

   /**
    * 60 * 1000 = 60,000 milliseconds.
    */
   public static final long ONE_MINUTE_MS = 60 * 1000;

   public static long getTime() {
      return System.currentTimeMillis();
   }

   public static Date getDate() {
      return new Date();
   }

   /**
    * Returns a <code>Calendar</code> object representing the current time according to GMT.
    * 
    * @return <code>Calendar</code> object representing the current time according to GMT. 
    */
   public static Calendar getGmtCalendar() {
      // A new calendar on every call, set to the current instant in UTC.
      return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
   }
}
