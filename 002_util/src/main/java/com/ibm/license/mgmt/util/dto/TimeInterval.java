package com.ibm.license.mgmt.util.dto;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Represents a time interval whose boundaries can have any value.
 */
public class TimeInterval implements Comparable {
   
   public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   /**
    * A closed interval including both ends; it is empty when start is after end, and a single
    * instant, with start equal to end, is not empty.
    */
   private Timestamp startTime;
   private Timestamp endTime;

   private static Timestamp earliestTime = new Timestamp(0);
   /**
    * The universal interval runs from the epoch to Long.MAX_VALUE milliseconds; the previous and
    * next time helpers clamp to these bounds.
    */
   private static Timestamp latestTime = new Timestamp(Long.MAX_VALUE); 

   public Timestamp getStartTime() {
      return startTime;
   }

   public Timestamp getEndTime() {
      return endTime;
   }

   /**
    * Returns the intersection of two closed time intervals.
    * 
    * @param left one of the time intervals involved in the intersection
    *        computation.
    * 
    * @param right one of the time intervals involved in the intersection
    *        computation.
    * 
    * @return the intersection of the input time intervals. The result may be
    *         an empty interval.
    */
   public static TimeInterval intersection(TimeInterval left, TimeInterval right) {
      // Later start and earlier end; disjoint inputs give an empty result, e.g. [1,3] and [5,9]
      // give [5,3].
      Timestamp startTime = left.startTime;
      Timestamp endTime = left.endTime;

      if (right.startTime.after(startTime)) {
         startTime = right.startTime;
      }
      if (right.endTime.before(endTime)) {
         endTime = right.endTime;
      }
      return new TimeInterval(startTime, endTime);
   }

   /**
    * Returns the union of two time intervals.
    * 
    * @param left one of the time intervals involved in the union
    *        computation.
    * 
    * @param right one of the time intervals involved in the union
    *        computation.
    * 
    * @return the union of the input time intervals. This is the
    *         smallest interval containing the two input intervals.
    */
   public static TimeInterval union(TimeInterval left, TimeInterval right) {
      // Earlier start and later end; for disjoint inputs the gap between them is included.
      Timestamp startTime = left.startTime;
      Timestamp endTime = left.endTime;

      if (right.startTime.before(startTime)) {
         startTime = right.startTime;
      }
      if (right.endTime.after(endTime)) {
         endTime = right.endTime;
      }
      return new TimeInterval(startTime, endTime);
   }
  
   public boolean isEmpty() {
      return startTime.after(endTime); 
   }
  
   /**
    * Computes the set difference between two operand intervals, 'left' and
    * 'right'. The set difference can result in zero, one or two intervals.
    *  
    * @param left the first operand of the set difference operation
    * @param right the second operand of the set difference operation 
    * @return an array of time intervals that must contain at most 2 elements
    *         
    */
   public static TimeInterval[] subtract(TimeInterval left, TimeInterval right) {
	   // 1) normalize the interval 'right' to contain complementary intervals in
      // the time line
      TimeInterval leftComplement =
            new TimeInterval(earliestTime,
               computePreviousTime(right.startTime));
      // The complements stop one microsecond short of each end of right, so its boundary points
      // are excluded: left [0s,10s] minus right [3s,5s] gives [0s,2.999999s] and [5.000001s,10s].
      TimeInterval rightComplement =
            new TimeInterval(computeNextTime(right.endTime),
               latestTime);
      // 2) compute the two intersections between interval 'left' and each of
      // the two complement intervals of 'right'
      TimeInterval leftDifference = intersection(left, leftComplement);
      TimeInterval rightDifference = intersection(left, rightComplement);
      // ! filter out the empty intervals from the final result
      int numberOfIntervals = 0;
      int currentIndex = 0;
      numberOfIntervals += leftDifference.isEmpty() ? 0 : 1; 
      numberOfIntervals += rightDifference.isEmpty() ? 0 : 1;
      // Holds 0, 1 or 2 intervals; the piece before right always comes first.
      TimeInterval[] result = new TimeInterval[numberOfIntervals];
      if (!leftDifference.isEmpty()) {
         result[currentIndex++] = leftDifference;
      }
      if (!rightDifference.isEmpty()) {
         result[currentIndex++] = rightDifference;
      }
      return result;
   }

   public TimeInterval(Timestamp startTime, Timestamp endTime) {
      this.startTime = startTime;
      this.endTime = endTime;
   }

   public static TimeInterval getUniversalTimeInterval() {
      return new TimeInterval(earliestTime, latestTime);
   }

   // Compute a time value corresponding to the previous time stamp
   // that can be stored, e.g. if the time stamps are stored down to
   // microseconds, i.e. 6 precision, and
   // time = yyyy-mm-dd hh:mm:ss.xxxxxx, then
   // computePreviousTime(time) = yyyy-mm-dd hh:mm:ss.xxxxyy
   // or
   // computePreviousTime(yyyy-mm-dd hh:mm:ss.000000) =
   //         (yyyy-mm-dd-) hh:mm-ss-1.999999
   public static Timestamp computePreviousTime(Timestamp time) {
      Timestamp result = null;
      int nanos = time.getNanos();
      // A fraction below one microsecond steps back to the previous second at .999999, e.g.
      // 12:00:05.000000 becomes 12:00:04.999999; the millisecond part is then zero, so t - 1000
      // lands exactly on that second.
      if (nanos < 1000) {
         long t = time.getTime();
         if (t >= 1000) {
            result = new Timestamp(t - 1000);
            result.setNanos(999999000);
         }
         else {
            result = new Timestamp(0);
         }
      }
      else {
         result = new Timestamp(time.getTime());
         result.setNanos(nanos - 1000);
      }
      return result;
   }

   // Compute a time value corresponding to the next time stamp
   // that can be stored, e.g. if the time stamps are stored down to
   // microseconds, i.e. 6 precision, and
   // time = yyyy-mm-dd hh:mm:ss.xxxxxx, then
   // computeNextTime(time) = yyyy-mm-dd hh:mm:ss.xxxxyy
   // or
   // computeNextTime(yyyy-mm-dd hh:mm:ss.999999) =
   //         (yyyy-mm-dd-) hh:mm-ss+1.000000
   public static Timestamp computeNextTime(Timestamp time) {
      Timestamp result = null;
      int nanos = time.getNanos();
      // Only a fraction in the last microsecond of the second rolls over to the next whole second.
      if (nanos > 999998999) {
         long t = time.getTime();
         // This constant is Long.MAX_VALUE - 1000, so adding 1000 below cannot overflow; anything
         // later clamps to Long.MAX_VALUE.
         if (t < 9223372036854774807L) {
            result = new Timestamp(time.getTime() + 1000);
            result.setNanos(0);
         }
         else {
            result = new Timestamp(Long.MAX_VALUE);
         }
      }
      else {
         result = new Timestamp(time.getTime());
         result.setNanos(nanos + 1000);
      }
      return result;
   }

   /**
    * Compute a string representation.
    * 
    * @return a string representation of this object.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[TimeInterval: ");
      buffer.append("startTime=");
      buffer.append(getStartTime());
      buffer.append(";endTime=");
      buffer.append(getEndTime());
      buffer.append("]");
      return buffer.toString();
   }

   // Implementation of Comparable: orders by start time, then by end time.
   // Used by TimedEntity to establish its order relation.
   public int compareTo(Object o) {
      int retval = this.startTime.compareTo(((TimeInterval) o).getStartTime());
      if (retval == 0) {
         retval = this.endTime.compareTo(((TimeInterval) o).getEndTime());
      }
      return retval;
   }
   
   /**
    * Returns the same time on the next day, keeping the nanoseconds.
    */
   static public Timestamp getNextNormalizeTime(Timestamp time) {
	   int nanos = time.getNanos();
	   // Uses the default time zone; days roll over month ends, e.g. 31 January becomes 1
	   // February, and across a daylight-saving change the wall-clock time is kept, so the step is
	   // not always 24 hours.
	   Calendar cal = Calendar.getInstance();
	   cal.setTimeInMillis(time.getTime());
	   cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1); // set to next day
	   time = new Timestamp(cal.getTimeInMillis());
	   // A Timestamp built from milliseconds loses the sub-millisecond part, so the original nanos
	   // are put back.
	   time.setNanos(nanos);
	   return time;
   }
   /**
    * Returns the same time on the next day.
    */
   static public Timestamp getNextTime(Timestamp time) {
	   Calendar cal = Calendar.getInstance();
	   cal.setTimeInMillis(time.getTime());
	   cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1); // set to next day
	   time = new Timestamp(cal.getTimeInMillis());
	   return time;
   }
   /**
    * Returns the time moved back by the given number of days.
    */
   static public Timestamp getDelayTime(Timestamp time,int aggregationDelayDays) {
	   Calendar cal = Calendar.getInstance();
	   cal.setTimeInMillis(time.getTime());
	   // Months roll back as needed, e.g. 2 March minus 5 days gives 25 February in a non-leap
	   // year; a negative count moves forward.
	   cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - aggregationDelayDays); // set to the delay time
	   time = new Timestamp(cal.getTimeInMillis());
	   return time;
   }
   /**
    * Set the time to the previous normalize time.
    */
   static public Timestamp getPreviousNormalizeEndTime(Timestamp endTime) {
	   Calendar cal = Calendar.getInstance();
	   cal.setTimeInMillis(endTime.getTime());
	   cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1); // set to the previous day
       // The result is 23:59:59.999999 of the previous day in the default zone; setNanos below
       // also overwrites the input's milliseconds.
       cal.set(Calendar.HOUR_OF_DAY, 23); // set time to 23:59:59
       cal.set(Calendar.MINUTE, 59);
       cal.set(Calendar.SECOND, 59);
	   endTime = new Timestamp(cal.getTimeInMillis());
       endTime.setNanos(999999000);
	   return endTime;
   }
   /**
    * Verifies if only day component of t1 is greater than the one of t2.
    */
   static public boolean isOnlyDayGreater(Timestamp t1, Timestamp t2) {
	   
       Calendar cal1 = Calendar.getInstance();
       cal1.setTimeInMillis(t1.getTime());
       int year1 = cal1.get(Calendar.YEAR);
       int month1 = cal1.get(Calendar.MONTH);
       int day1 = cal1.get(Calendar.DAY_OF_MONTH);
       
       Calendar cal2 = Calendar.getInstance();
       cal2.setTimeInMillis(t2.getTime());
       int year2 = cal2.get(Calendar.YEAR);
       int month2 = cal2.get(Calendar.MONTH);
       int day2 = cal2.get(Calendar.DAY_OF_MONTH);
       
       // True only within the same calendar month and year, so 5 March against 28 February gives
       // false.
       if(year1==year2 && month1==month2 && day1 > day2)
    	   return true;
       
	   return false;
   }
}
