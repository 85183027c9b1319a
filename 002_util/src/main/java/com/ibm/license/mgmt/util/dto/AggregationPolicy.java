package com.ibm.license.mgmt.util.dto;

import java.sql.Timestamp;

/**
 * Encapsulates information about the criteria used to perform 
 * aggregation.
 * 
 */
public class AggregationPolicy extends SelectionPolicy {

   public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

   /**
    * Constructor.
    * 
    */
   public AggregationPolicy(Timestamp startTime, Timestamp endTime) {
      // Times are kept as given; nothing checks that the start precedes the end.
      super(startTime, endTime);
   }

   /**
    * Empty constructor.
    * 
    */
   public AggregationPolicy() {
      super();
   }

   /**
    * Compute a string representation.
    * 
    * @return a string representation of this object.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[AggregationPolicy: ");
      // Produces nested text, e.g. [AggregationPolicy: [SelectionPolicy:
      // startTime=...;endTime=...]].
      buffer.append(super.toString());
      buffer.append("]");
      return buffer.toString();
   }

}
