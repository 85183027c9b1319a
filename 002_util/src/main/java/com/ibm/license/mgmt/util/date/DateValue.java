package com.ibm.license.mgmt.util.date;

import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Container for times and dates associated with a GMT date.
 */
public class DateValue {

   static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

   /**
    * All values are in UTC and fixed at construction; each next-midnight value is exactly one day,
    * 86,400,000 ms, after its last-midnight value, since UTC has no daylight-saving shifts.
    */
   private final Date gmtLastMidNightDate;
   private final Date gmtNextMidNightDate;
   private final long gmtLastMidNightMillis;
   private final long gmtNextMidNightMillis;
   private final Timestamp gmtLastMidNightTimestamp;
   private final Timestamp gmtNextMidNightTimestamp;
   private final java.sql.Date gmtSqlDate;
   private final java.sql.Date gmtNextDaySqlDate;

   /**
    * Constructor.
    * 
    * @param calendar
    *           specifies the date and time.
    */
   public DateValue(Calendar calendar) {
      //clone and convert specified date and time to GMT
      Calendar gmtCalendar = (Calendar) calendar.clone();
      // Working on a clone leaves the caller's calendar untouched; changing the zone keeps the
      // instant and makes the day fields read in UTC.
      gmtCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));

      // calculate last midnight as date, millis and timestamp
      Calendar lastMidNightCalendar = getLastMidNightCalendar(gmtCalendar);
      gmtLastMidNightDate = lastMidNightCalendar.getTime();
      gmtLastMidNightMillis = gmtLastMidNightDate.getTime();
      gmtLastMidNightTimestamp = new Timestamp(gmtLastMidNightMillis);

      // add 2 hours to midnight without changing the day
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
      // The SQL dates hold 02:00 UTC of their day, not midnight; the step back below must stay, or
      // the next-midnight values would be two hours late.
      gmtSqlDate = new java.sql.Date(lastMidNightCalendar.getTimeInMillis());
      // go back 2 hours (keeping the day but going back to midnight)
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, -2);

      // go forward 1 day, from midnight to next midnight
      lastMidNightCalendar.add(Calendar.DAY_OF_YEAR, 1);
      // Adding DAY_OF_YEAR rolls over month and year ends, e.g. 31 December becomes 1 January of
      // the next year.
      gmtNextMidNightDate = lastMidNightCalendar.getTime();
      gmtNextMidNightMillis = gmtNextMidNightDate.getTime();
      gmtNextMidNightTimestamp = new Timestamp(gmtNextMidNightMillis);

      // go forward 2 hours without changing the day
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
      gmtNextDaySqlDate = 
         new java.sql.Date(lastMidNightCalendar.getTimeInMillis());
   }
      
   /**
    * Constructor.
    * 
    * @param value
    *           The milliseconds representation of the date and time.
    *           
    */
   public DateValue(Long value) {
      //create a GMT calendar for the specified date and time
      GregorianCalendar gmtCalendar =
         new GregorianCalendar(TimeZone.getTimeZone("UTC"));
      // A null value fails here with a NullPointerException when it is unboxed.
      gmtCalendar.setTimeInMillis(value);

      // calculate last midnight as date, millis and timestamp
      Calendar lastMidNightCalendar = getLastMidNightCalendar(gmtCalendar);
      gmtLastMidNightDate = lastMidNightCalendar.getTime();
      gmtLastMidNightMillis = gmtLastMidNightDate.getTime();
      gmtLastMidNightTimestamp = new Timestamp(gmtLastMidNightMillis);

      // add 2 hours to midnight without changing the day
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
      gmtSqlDate = new java.sql.Date(lastMidNightCalendar.getTimeInMillis());
      // go back 2 hours (keeping the day but going back to midnight)
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, -2);

      // go forward 1 day, from midnight to next midnight
      lastMidNightCalendar.add(Calendar.DAY_OF_YEAR, 1);
      gmtNextMidNightDate = lastMidNightCalendar.getTime();
      gmtNextMidNightMillis = gmtNextMidNightDate.getTime();
      gmtNextMidNightTimestamp = new Timestamp(gmtNextMidNightMillis);

      // go forward 2 hours without changing the day
      lastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
      gmtNextDaySqlDate =
         new java.sql.Date(lastMidNightCalendar.getTimeInMillis());
   }

   public Date getGmtLastMidNightDate() {
      return gmtLastMidNightDate;
   }

   public Date getGmtNextMidNightDate() {
      return gmtNextMidNightDate;
   }

   public long getGmtLastMidNightMillis() {
      return gmtLastMidNightMillis;
   }

   public long getGmtNextMidNightMillis() {
      return gmtNextMidNightMillis;
   }

   public Timestamp getGmtLastMidNightTimestamp() {
      return gmtLastMidNightTimestamp;
   }

   public Timestamp getGmtNextMidNightTimestamp() {
      return gmtNextMidNightTimestamp;
   }

   public java.sql.Date getGmtSqlDate() {
      return gmtSqlDate;
   }

   public java.sql.Date getGmtNextDaySqlDate() {
      return gmtNextDaySqlDate;
   }
   
   /**
    * Gets a String representation of this DateValue. 
    *
    * @return 
    *          A String representation of this DateValue. Right now this is the
    *          text version of gmtSqlDate.
    */
   @Override
   public String toString() {
      return DB2Utility.formatDay(gmtSqlDate);
   }

   //given a calendar object, return the same calendar but at the last night,
   //i.e. at 00:00:00.000
   private Calendar getLastMidNightCalendar(Calendar calendar) {
      //clone calendar without modifying it
      Calendar midNightCalendar = (Calendar) calendar.clone();
      //force the calendar fields to be computed before changing them
      midNightCalendar.get(Calendar.DAY_OF_MONTH);
      //reset the time of day to 00:00:00.000 of the same day
      midNightCalendar.set(Calendar.MINUTE, 0);
      midNightCalendar.set(Calendar.SECOND, 0);
      // HOUR_OF_DAY rather than HOUR, so afternoon times also go to 00:00 and not 12:00.
      midNightCalendar.set(Calendar.HOUR_OF_DAY, 0);
      midNightCalendar.set(Calendar.MILLISECOND, 0);
      return midNightCalendar;
   }
}
