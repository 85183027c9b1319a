/*
 * Pairs any object with a TimeInterval so such pairs can be sorted by time: compareTo hands the
 * work to TimeInterval.compareTo, which orders by start time and then by end time.
 */
package com.ibm.license.mgmt.util.dto;

public class TimedEntity implements Comparable {
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
   private TimeInterval timeInterval;

   protected Object entity;

   /**
    * Being protected, this constructor is reachable only from subclasses or this package.
    */
   protected TimedEntity(Object entity, TimeInterval timeInterval) {
      this.entity = entity;
      this.timeInterval = timeInterval;
   }

   public TimeInterval getTimeInterval() {
      return timeInterval;
   }

   public Object getEntity() {
      return entity;
   }

   // Implementation of Comparable: using the timeInterval
   public int compareTo(Object o) {
      // The entity plays no part in the order, so two entities with equal intervals compare as 0.
      // A non-TimedEntity argument throws ClassCastException.
      return timeInterval.compareTo(((TimedEntity) o).timeInterval);
   }

   /**
    * Compute a string representation.
    * 
    * @return a string representation of this object.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[TimedEntity: ");
      buffer.append("entity=");
      buffer.append(getEntity());
      buffer.append(";timeInterval=");
      buffer.append(getTimeInterval());
      buffer.append("]");
      return buffer.toString();
   }
}
