/*
 * Reads, sets and shifts calendar fields on Date and Calendar objects, and builds Date, Calendar,
 * Timestamp and java.sql.Date values from field numbers. Each Date overload copies the date's
 * millis into a calendar from defaultCalendar (the JVM default zone), applies the matching
 * Calendar overload, then writes the millis back into the same Date. Dates are therefore changed
 * in place. All field access goes through getDatePart, setDatePart and addDatePart. The UTC
 * helpers further down serve calendar(Long) and the trimmed-millis methods, while the field
 * getters, setters and builders use the default zone.
 */
package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.util.date.TimeManager;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  //================================================================================================
  // METHODS FOR SINGLE PARAMETER(CALENDAR AND DATE)
  //================================================================================================
  public static void trimHours(Date date) {
    // The calendar is a scratch copy; only the final setTime writes the result back into the
    // caller's Date. Midnight is taken in the JVM default zone, unlike getDateWithTrimedHours,
    // which trims in UTC.
    Calendar calendar = defaultCalendar(date.getTime());
    trimHours(calendar);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void setHours(Date date, int hours, int minutes, int seconds) {
    Calendar calendar = defaultCalendar(date.getTime());
    // The Calendar overload also resets milliseconds, so setHours(date, 9, 30, 0) gives exactly
    // 09:30:00.000 local time.
    setHours(calendar, hours, minutes, seconds);
    date.setTime(calendar.getTimeInMillis());
  }

  /**
   * Clears the time of day in the calendar's own zone and leaves the date fields as they are.
   */
  public static void trimHours(Calendar calendar) {
    // HOUR_OF_DAY is the 0 to 23 field, so the result is midnight whatever the AM/PM state was.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }

  public static void setHours(Calendar calendar, int hours, int minutes, int seconds) {
    calendar.set(Calendar.HOUR_OF_DAY, hours);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.set(Calendar.SECOND, seconds);
    calendar.set(Calendar.MILLISECOND, 0);
  }

  //============= Getters ===========================================================================

  public static int getYear(Calendar calendar) {
    return getDatePart(calendar, Calendar.YEAR);
  }

  public static int getYear(Date date) {
    // The year is read in the default zone, so near midnight it can differ from the UTC year of
    // the same instant.
    return getYear(defaultCalendar(date.getTime()));
  }

  //============= Setters ===========================================================================

  public static void setYear(Calendar calendar, int year) {
    setDatePart(calendar, Calendar.YEAR, year);
  }

  public static void setYear(Date date, int year) {
    Calendar calendar = defaultCalendar(date.getTime());
    setYear(calendar, year);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================

  public static int getMonth(Calendar calendar) {
    // Calendar.MONTH is zero-based (January is 0), unlike the one-based month taken by date,
    // dateTime, calendar and timestamp with int arguments.
    return getDatePart(calendar, Calendar.MONTH);
  }

  public static int getMonth(Date date) {
    return getMonth(defaultCalendar(date.getTime()));
  }

  //============= Setters ===========================================================================

  public static void setMonth(Calendar calendar, int month) {
    // Also zero-based: setMonth(c, 1) selects February.
    setDatePart(calendar, Calendar.MONTH, month);
  }

  public static void setMonth(Date date, int month) {
    Calendar calendar = defaultCalendar(date.getTime());
    setMonth(calendar, month);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================
 
  public static int getDay(Calendar calendar) {
    // The day of the month is one-based.
    return getDatePart(calendar, Calendar.DAY_OF_MONTH);
  }

  public static int getDay(Date date) {
    return getDay(defaultCalendar(date.getTime()));
  }

  //============= Setters ===========================================================================

  public static void setDay(Calendar calendar, int day) {
    setDatePart(calendar, Calendar.DAY_OF_MONTH, day);
  }

  public static void setDay(Date date, int day) {
    Calendar calendar = defaultCalendar(date.getTime());
    // The scratch calendar is lenient, so day 31 in April rolls over to 1 May rather than raising
    // an error.
    setDay(calendar, day);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================
 
  public static int getHours(Calendar calendar) {
    return getDatePart(calendar, Calendar.HOUR_OF_DAY);
  }

  public static int getHours(Date date) {
    return getHours(defaultCalendar(date.getTime()));
  }

  //============= Setters ===========================================================================

  public static void setHours(Calendar calendar, int hours) {
    // Unlike the four-argument setHours, this keeps the minutes, seconds and milliseconds.
    setDatePart(calendar, Calendar.HOUR_OF_DAY, hours);
  }

  public static void setHours(Date date, int hours) {
    Calendar calendar = defaultCalendar(date.getTime());
    setHours(calendar, hours);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================

  public static int getMinutes(Calendar calendar) {
    return getDatePart(calendar, Calendar.MINUTE);
  }

  public static int getMinutes(Date date) {
    return getMinutes(defaultCalendar(date.getTime()));
  }
 
  //============= Setters ===========================================================================

  public static void setMinutes(Calendar calendar, int minutes) {
    setDatePart(calendar, Calendar.MINUTE, minutes);
  }

  public static void setMinutes(Date date, int minutes) {
    Calendar calendar = defaultCalendar(date.getTime());
    setMinutes(calendar, minutes);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================
 
  public static int getSeconds(Calendar calendar) {
    return getDatePart(calendar, Calendar.SECOND);
  }

  public static int getSeconds(Date date) {
    return getSeconds(defaultCalendar(date.getTime()));
  }
 
  //============= Setters ===========================================================================

  public static void setSeconds(Calendar calendar, int seconds) {
    setDatePart(calendar, Calendar.SECOND, seconds);
  }

  public static void setSeconds(Date date, int seconds) {
    Calendar calendar = defaultCalendar(date.getTime());
    setSeconds(calendar, seconds);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Getters ===========================================================================
 
  public static int getMilliSeconds(Calendar calendar) {
    return getDatePart(calendar, Calendar.MILLISECOND);
  }

  public static int getMilliSeconds(Date date) {
    return getMilliSeconds(defaultCalendar(date.getTime()));
  }

  //============= Setters ===========================================================================

  public static void setMilliSeconds(Calendar calendar, int milliSeconds) {
    setDatePart(calendar, Calendar.MILLISECOND, milliSeconds);
  }

  public static void setMilliSeconds(Date date, int milliSeconds) {
    Calendar calendar = defaultCalendar(date.getTime());
    setMilliSeconds(calendar, milliSeconds);
    date.setTime(calendar.getTimeInMillis());
  }

  //============= Increasers ==========================================================================

  public static void addYears(Calendar calendar, int years) {
    // Calendar.add pins the day to the new month's length, so adding one year to 29 February gives
    // 28 February of the next year.
    addDatePart(calendar, Calendar.YEAR, years);
  }

  public static void addYears(Date date, int years) {
    Calendar calendar = defaultCalendar(date.getTime());
    addYears(calendar, years);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void addMonths(Calendar calendar, int months) {
    // Month arithmetic also pins the day: adding one month to 31 January gives the last day of
    // February.
    addDatePart(calendar, Calendar.MONTH, months);
  }

  public static void addMonths(Date date, int months) {
    Calendar calendar = defaultCalendar(date.getTime());
    addMonths(calendar, months);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void addDays(Calendar calendar, int days) {
    // Negative values subtract, and overflow carries into month and year. For example, 30 days
    // after day 15 of a 31-day month lands on day 14 of the next month.
    addDatePart(calendar, Calendar.DAY_OF_MONTH, days);
  }

  public static void addDays(Date date, int days) {
    Calendar calendar = defaultCalendar(date.getTime());
    addDays(calendar, days);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void addHours(Calendar calendar, int hours) {
    // Hours are added to the instant itself, so across a daylight-saving change the local clock
    // hour can differ from the plain sum.
    addDatePart(calendar, Calendar.HOUR_OF_DAY, hours);
  }

  public static void addHours(Date date, int hours) {
    Calendar calendar = defaultCalendar(date.getTime());
    addHours(calendar, hours);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void addMinutes(Calendar calendar, int minutes) {
    addDatePart(calendar, Calendar.MINUTE, minutes);
  }

  public static void addMinutes(Date date, int minutes) {
    Calendar calendar = defaultCalendar(date.getTime());
    addMinutes(calendar, minutes);
    date.setTime(calendar.getTimeInMillis());
  }

  public static void addSeconds(Calendar calendar, int seconds) {
    addDatePart(calendar, Calendar.SECOND, seconds);
  }

  public static void addSeconds(Date date, int seconds) {
    Calendar calendar = defaultCalendar(date.getTime());
    addSeconds(calendar, seconds);
    date.setTime(calendar.getTimeInMillis());
  }

  //================================================================================================
  // METHODS FOR WORKING WITH DATE PARTS
  //================================================================================================

  private static int getDatePart(Calendar calendar, int part) {
    // Calendar.get recomputes fields first, so earlier setDatePart calls take effect here.
    return calendar.get(part);
  }

  private static void setDatePart(Calendar calendar, int part, int value) {
    calendar.set(part, value);
  }

  private static void addDatePart(Calendar calendar, int part, int value) {
    // Unlike set, add recomputes at once and carries overflow into larger fields.
    calendar.add(part, value);
  }

  //================================================================================================
  // METHODS FOR CREATING INSTANCES OF DATES AND CALENDAR
  //================================================================================================

  public static Date date(int year, int month, int day) {
    // The month is one-based here: date(y, 1, 1) is 1 January at local midnight.
    return dateTime(year, month, day, 0, 0, 0);
  }

  public static Date date(Calendar inputCalendar) {
    // Copying into a fresh calendar in the input's zone leaves the input unchanged and takes
    // midnight in that zone rather than the JVM default.
    Calendar calendar = calendar(inputCalendar.getTimeZone());
    calendar.setTimeInMillis(inputCalendar.getTimeInMillis());
    trimHours(calendar);
    return new Date(calendar.getTimeInMillis());
  }

  public static Date dateTime(int year, int month, int day, int hours, int minutes, int seconds) {
    return dateTime(year, month, day, hours, minutes, seconds, 0);
  }

  public static Date dateTime(int year, int month, int day, int hours, int minutes, int seconds,
      int milliSeconds) {
    // The new calendar starts at the current time, so every field down to MILLISECOND is set
    // explicitly. The values are resolved in the JVM default zone.
    Calendar calendar = defaultCalendar();
    calendar.set(Calendar.YEAR, year);
    // Converts the one-based month argument to Calendar's zero-based MONTH: 12 becomes 11,
    // December.
    calendar.set(Calendar.MONTH, month - 1);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    calendar.set(Calendar.HOUR_OF_DAY, hours);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.set(Calendar.SECOND, seconds);
    calendar.set(Calendar.MILLISECOND, milliSeconds);
    return calendar.getTime();
  }

  public static Date dateTime(Calendar inputCalendar) {
    // Keeps the full instant, including the time of day, unlike date(Calendar).
    return new Date(inputCalendar.getTimeInMillis());
  }

  public static Calendar calendar(int year, int month, int day, int hours, int minutes, int seconds) {
    return calendar(year, month, day, hours, minutes, seconds, 0);
  }

  public static Calendar calendar(int year, int month, int day, int hours, int minutes, int seconds,
      int milliSeconds) {
    Calendar calendar = defaultCalendar();
    // Built through dateTime, so the month is one-based here too.
    calendar.setTime(dateTime(year, month, day, hours, minutes, seconds, milliSeconds));
    return calendar;
  }

  public static Calendar calendar(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date.getTime());
    return calendar;
  }

  public static Calendar calendar(Long timeInMilis) {
    // Uses a UTC calendar, unlike calendar(Date), which uses the default zone. A null Long throws
    // NullPointerException on unboxing.
    Calendar calendar = gmtCalendar();
    calendar.setTimeInMillis(timeInMilis);
    return calendar;
  }

  public static Timestamp timestamp(Date date) {
    return new Timestamp(date.getTime());
  }

  public static Timestamp timestamp(Calendar calendar) {
    return new Timestamp(calendar.getTimeInMillis());
  }

  public static Timestamp timestamp(int year, int month, int day, int hours, int minutes, int seconds) {
    return timestamp(year, month, day, hours, minutes, seconds, 0);
  }

  public static Timestamp timestamp(int year, int month, int day, int hours, int minutes, int seconds,
      int milliSeconds) {
    // The Timestamp's fractional second comes only from the millisecond argument.
    return new Timestamp(dateTime(year, month, day, hours, minutes, seconds, milliSeconds).getTime());
  }

  public static java.sql.Date sqlDate(Date date) {
    return new java.sql.Date(date.getTime());
  }

  public static java.sql.Date sqlDate(Calendar calendar) {
    return new java.sql.Date(calendar.getTimeInMillis());
  }

  public static java.sql.Date sqlDate(int year, int month, int day) {
    // Gives midnight in the default zone, with a one-based month.
    return new java.sql.Date(date(year, month, day).getTime());
  }

  //============= Default Calendar methods ===================================================

  /**
   * Returns calendar object
   */
  public static Calendar defaultCalendar(long millis) {
    Calendar calendar = defaultCalendar();
    calendar.setTimeInMillis(millis);
    return calendar;
  }

  /**
   * Returns calendar object
   */
  public static Calendar defaultCalendar() {
    // Uses the JVM default zone and locale, not defaultTimeZone.
    return Calendar.getInstance();
  }

  //============= Calendar methods ===================================================

  /**
   * Returns calendar object
   */
  public static Calendar calendar(String timeZoneName) {
    // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a misspelled name
    // silently gives a GMT calendar.
    return calendar(timeZone(timeZoneName));
  }

  /**
   * Returns calendar object
   */
  public static Calendar calendar(TimeZone timeZone) {
    return Calendar.getInstance(timeZone);
  }

  /**
   * Returns calendar object
   */
  public static Calendar gmtCalendar() {
    return calendar(gmtTimeZone());
  }

  /**
   * Returns calendar object
   */
  public static Calendar gmtCalendar(long millis) {
    Calendar calendar = gmtCalendar();
    calendar.setTimeInMillis(millis);
    return calendar;
  }

  /**
   * Returns time zone object for GMT zone
   */
  public static TimeZone gmtTimeZone() {
    // UTC and GMT both have zero offset and no daylight saving, so the GMT name matches.
    return timeZone("UTC");
  }

  /**
   * Returns default time zone object
   */
  public static TimeZone defaultTimeZone() {
    // defaultCalendar does not use this zone; it uses the JVM default.
    return gmtTimeZone();
  }

  /**
   * Returns time zone object
   */
  public static TimeZone timeZone(String timeZoneName) {
    return TimeZone.getTimeZone(timeZoneName);
  }

  /**
   * Returns one of the arguments that is the latest date.
   */

  public static Date getTheLatestDate(Date... dates) {
    // Null arguments are skipped, and the result is null only when no argument is non-null. On
    // equal instants the later argument is returned, because after() is false for equal dates.
    Date result = null;
    for (Date d : dates) {
      if (result == null) {
        result = d;
      } else if (d != null) {
        result = result.after(d) ? result : d;
      }
    }
    return result;
  }

  public static Timestamp getPreviousDayBeforeMidnight(Date time) {
    // Steps back one day, then sets the last millisecond. Any time on a day therefore maps to
    // 23:59:59.999 of the previous day in the zone of the TimeManager calendar. Adding to
    // DAY_OF_YEAR carries into the year, so the first day of a year maps to the last day of the
    // year before.
    Calendar calendar = TimeManager.getGmtCalendar();
    calendar.setTime(time);
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
    return new Timestamp(calendar.getTime().getTime());
  }

  /** 
   * Compares two Date objects up to the day.
   * Returns true if the dates belongs to the same day, and false otherwise.
   * The method return false also if one of the arguments is null.
   */
  public static boolean isSameDay(Date d1, Date d2) {
    // Null arguments give false rather than an exception.
    boolean result = false;
    if (d1 != null && d2 != null) {
      Calendar cal1 = TimeManager.getGmtCalendar();
      cal1.setTime(d1);
      Calendar cal2 = TimeManager.getGmtCalendar();
      cal2.setTime(d2);

      // YEAR and DAY_OF_YEAR together identify a calendar day; day-of-year alone would match the
      // same day in different years.
      if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
          && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
        result = true;
      }
      return result;
    }
    else {
      return false;
    }
  }

  /**
   * Method transform a date to the time in miliseconds with trimmed hours.
   * It means that in the case of date = 22/11/2009 10:35:12 the method returns millis 
   * for 22/11/2009 00:00:00:00
   */
  public static Long getTimeInMilisFromDateWithTrimedHours(Date date) {
    Calendar calendar = gmtCalendar();
    // Trimming happens in UTC. At 01:00 in a UTC+2 zone the instant is 23:00 UTC of the previous
    // day, so that day's UTC midnight is returned.
    calendar.setTimeInMillis(date.getTime());
    return getTimeInMilisFromCalendarWithTrimedHours(calendar);
  }

  /**
   * Method transform a calendar to the time in miliseconds with trimmed hours.
   * It means that in the case of date = 22/11/2009 10:35:12 the method returns millis 
   * for 22/11/2009 00:00:00:00
   */
  public static Long getTimeInMilisFromCalendarWithTrimedHours(Calendar calendar) {
    calendar.get(Calendar.DATE);
    // Changes the caller's calendar in place and takes midnight in that calendar's own zone.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }
  
  /**
   * Method transform a date to the time in miliseconds with trimmed hours.
   * It means that in the case of date = 22/11/2009 10:35:12 the method returns millis 
   * for 22/11/2009 00:00:00:00 as Date object
   */
  public static Date getDateWithTrimedHours(Date date) {
    // Same UTC trimming as above, wrapped in a new Date so the argument is not modified.
    Calendar calendar = gmtCalendar();
    calendar.setTimeInMillis(date.getTime());
    return new Date(getTimeInMilisFromCalendarWithTrimedHours(calendar));
  }
  
}
