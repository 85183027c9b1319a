package com.ibm.license.mgmt.util.dto;

import java.sql.Timestamp;

/**
 * Container for the criteria used for selecting applications or computers during 
 * aggregation or archiving.
 */
public class SelectionPolicy {
   
   public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   protected Timestamp startTime;
   protected Timestamp endTime;
   
   /**
    * Empty constructor.
    * 
    */
   public SelectionPolicy() {
      super();
   }

   /**
    * Returns the start time for computers or applications to be included 
    * in the aggregation or archive.
    * 
    * @return the start time.
    */
   public Timestamp getStartTime() {
      return startTime;
   }

   public void setStartTime(Timestamp theStartTime) {
      startTime = theStartTime;
   }
   
   /**
    * Returns the end time for computers or applications to be included 
    * in the aggregation or archive.
    * 
    * @return the end time.
    */
   public Timestamp getEndTime() {
      return endTime;
   }
   
   public void setEndTime(Timestamp theEndTime) {
      endTime = theEndTime;
   }
   
    /**
    * Constructor with specified start and end times.
    * 
    * @param startTime   
    *           specifies the start time.
    * 
    * @param endTime
    *           specifies the end time.
    */
   public SelectionPolicy(Timestamp startTime, Timestamp endTime) {
      // Timestamps are stored by reference; union, contains and equals need both of them to be
      // non-null.
      this.startTime = startTime;
      this.endTime = endTime;
   }
   
   /**
    * Creates a union of two selection policies. This is used to get a 
    * combined selection policy when processing a collection of computers 
    * or a cluster of applications.
    * 
    * @param left  
    *           describes the left term in the union operation.
    * 
    * @param right     
    *           describes the right term in the union operation.
    * 
    * @return a policy that is the union of the two specified policies.
    */
   public static SelectionPolicy union(SelectionPolicy left, 
      SelectionPolicy right) 
   {
      // The result is always a plain SelectionPolicy spanning the earlier start and the later end;
      // it also covers any gap between the two inputs.
      SelectionPolicy unionPolicy = new SelectionPolicy(left.startTime, 
         left.endTime);
      // On ties the left policy's timestamp object is kept.
      if (right.startTime.before(unionPolicy.startTime)) {
         unionPolicy.startTime = right.startTime;
      }
      if (right.endTime.after(unionPolicy.endTime)) {
         unionPolicy.endTime = right.endTime;
      }
      return unionPolicy;
   }
   
   /**
    * Determines whether another policy is contained within this policy.
    * 
    * @param other
    *           specifies the policy that is supposed to be contained within
    *           this policy.
    *           
    * @return <code>true</code> if the specified policy is contained within
    * this policy.
    */
   public boolean contains(SelectionPolicy other) {
      // Inclusive at both ends, so equal policies contain each other.
      return (!startTime.after(other.startTime) && 
         !endTime.before(other.endTime));
   }
   
   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object obj) {
      // Only the times are compared, so an AggregationPolicy and an ArchivePolicy with the same
      // times are equal; hashCode returns the same value for every instance, which keeps it
      // consistent with this.
      if (!(obj instanceof SelectionPolicy)) {
         return false;
      }
      SelectionPolicy right = (SelectionPolicy) obj;
      if (startTime.equals(right.startTime) && 
         endTime.equals(right.endTime)) 
      {
         return true;
      }
      else {
         return false;
      }
   }
   
   /**
    * Compute a string representation.
    * 
    * @return a string representation of this object.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[SelectionPolicy: ");
      buffer.append("startTime=");
      buffer.append(getStartTime());
      buffer.append(";endTime=");
      buffer.append(getEndTime());
      buffer.append("]");
      return buffer.toString();
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   public int hashCode() {
   	//constant hash code for all instances
   	return 42;
   }
}
