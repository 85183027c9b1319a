package com.ibm.license.mgmt.util.sortedlist;

import java.sql.Timestamp;

/**
 *
 * This class represents an time range.
 * It is used internally by SortedDateList.
 *
 */

public class Range {
	/**
	 * The POSITION enumeration allows to determine a Timestamp position 
	 * compared to the current Range:
	 * - BEFORE means that the Timestamp is earlier than the start of the range.
	 * - INCLUDES means that the Timestamp is part of the range [startTime, endTime].
	 * - AFTER means that the Timestamp is later than the end of the range.
	 */
	public enum POSITION {BEFORE, INCLUDES, AFTER}; 
	
	/**
	 * COPYRIGHT.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";	
	
    private Timestamp startTime=null;
	private Timestamp endTime=null;
	
/**
 * Getter for the startTime.
 * @return The startTime of the range.
 */
    public Timestamp getStartTime() {
        return startTime;
    }
    /**
     * Setter for the startTime.
     * @param time The startTime to set.
     */
    public void setStartTime(Timestamp time) {
        startTime = time;
    }
    
    /**
     * Setter for the endTime.
     * @param endTime The endTime to set.
     */
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }
    /**
     * Getter for the endTime.
     * @return Returns the endTime.
     */
    public Timestamp getEndTime() {
        return endTime;
    }
    
    /**
     * Constructs a new Range with the specified startTime and endTime.
     * @param startTime The start of the range.
     * @param endTime The end of the range.
     */
    public Range(Timestamp startTime,Timestamp endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    /**
     * Compares this Range with the specified Range for equality.
     * Returns <tt>true</tt> if and only if the specified Range 
     * has the same startTime and endTime.
     */
    public boolean equals(Range r) {
    	if (r == null) {
    		return false;
    	}
    	// Both ranges must have non-null bounds here. Timestamp.equals also compares nanoseconds,
    	// so times that differ only below the millisecond are not equal.
    	return startTime.equals(r.getStartTime()) &&
    		endTime.equals(r.endTime);
    }
    
	/**
	 * Use this method to check the position of a Timestamp compared to the current Range.
	 * 
	 * @param t The Timestamp to use.
	 * @return A POSITION representing the position of the Timestamp t compared to the current Range.
	 */
    public POSITION getPos(Timestamp t)
    {
        // Both bounds are inclusive: for a range 10:00 to 11:00, 11:00 gives INCLUDES and 11:00:01
        // gives AFTER. The end is checked first, and t and both bounds must be non-null.
        POSITION pos = POSITION.INCLUDES;

        if (t.after(getEndTime()))
        {
            pos = POSITION.AFTER;
        }
        else if (t.before(getStartTime()))
        {
            pos = POSITION.BEFORE;
        }

        return pos;
    }
}
