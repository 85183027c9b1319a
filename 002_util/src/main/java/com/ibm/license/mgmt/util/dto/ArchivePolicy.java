package com.ibm.license.mgmt.util.dto;

import java.sql.Timestamp;

/**
 * Encapsulates information about the criteria used to perform 
 * archiving.
 * 
 */
public class ArchivePolicy extends SelectionPolicy {

   public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   /**
    * Constructor.
    * 
    */
   public ArchivePolicy(Timestamp startTime, Timestamp endTime) {
      // Times are kept as given; nothing checks that the start precedes the end.
      super(startTime, endTime);
   }

   /**
    * Empty constructor.
    * 
    */
   public ArchivePolicy() {
      super();
   }

   /**
    * Compute a string representation.
    * 
    * @return a string representation of this object.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[ArchivePolicy: ");
      // Produces nested text, e.g. [ArchivePolicy: [SelectionPolicy: startTime=...;endTime=...]].
      buffer.append(super.toString());
      buffer.append("]");
      return buffer.toString();
   }

   

}
