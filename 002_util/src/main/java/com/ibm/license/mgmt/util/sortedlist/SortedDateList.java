package com.ibm.license.mgmt.util.sortedlist;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * SortedDateList is a dynamic array of Range objects (with start and end dates),
 * ordered by the start date of the Range. 
 */
public class SortedDateList extends ArrayList<Range> {

    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    public SortedDateList() {
        super();
    }
    /**
     * Bulk insertion is refused so that every Range goes through add, which keeps the order and
     * merges overlaps.
     */
    public boolean addAll(Collection<? extends Range> c) {
       throw new InternalError("Not implemented");
    }
    public boolean addAll(int index, Collection<? extends Range> c) {
        throw new InternalError("Not implemented");
    }
    /**
     * Adds a Range to the list - reorganizes the list at this step,
     * so that ranges in the range list are ordered and overlapping ranges
     * are merged into one range.
     */
    public boolean add(Range newRange) {
        // newRange itself is stored, with its start and end overwritten by the merged bounds.
        // Example: with [1-3, 5-7], adding 2-6 gives start 1 from the first range and end 7 from
        // the second. Both old ranges are removed and the list becomes [1-7].
        boolean retVal = false;
        
        // An empty list takes the range as it is, with no merging.
        if (super.isEmpty()) {
            retVal = super.add(newRange);
        } else {
            Iterator<Range> it = super.iterator();
            Range range = null;
            Timestamp newStart = newRange.getStartTime(); 
            Timestamp newEnd = newRange.getEndTime();
            List<Range> rangesToDeleteList = new ArrayList<Range>();
            //insertion index
            int insertIndex = -1; // index where the range added is before in the list
            // Index on the current element
            int currentIndex = 0;
            boolean cont = true;
            while (cont && it.hasNext()) {
                range = it.next();
                // The insertion index is fixed by the first range whose end is not before the new
                // start.
                if (-1 == insertIndex) {
                    /** If the insertion index is not fixed
                     * check if the range occurs before the current range
                     */
                    Range.POSITION startPos = range.getPos(newRange.getStartTime());
                    if (startPos == Range.POSITION.BEFORE) {
                        insertIndex = currentIndex;
                    } else if (startPos == Range.POSITION.INCLUDES) {
                        insertIndex = currentIndex;
                        // The new start falls inside this range, so the merged range keeps the
                        // earlier start.
                        newStart = range.getStartTime();
                    }
                }
                Range.POSITION endPos = range.getPos(newRange.getEndTime());
               // Ranges are ordered by start, so once the new end is before a range, no later
               // range can overlap.
               if (endPos == Range.POSITION.BEFORE) {
                   /** As the list is sorted, we can stop looking for 
                    * overlapping range (ranges which end is included in the 
                    * Range object added
                    */
                    cont = false;
                } else if (endPos == Range.POSITION.INCLUDES) {
                    // The new end falls inside this range, so the range is absorbed and its end
                    // becomes the merged end.
                    rangesToDeleteList.add(range);
                    newEnd = range.getEndTime();
                    cont = false;
                } else if (-1 != insertIndex) {
                    /**
                     * The Range object to add occur after the current Range,
                     * but occurs before at least one range, it will be
                     * merged with the following ranges. These ranges can be deleted.
                     */
                    rangesToDeleteList.add(range);
                }
                currentIndex++;
            }            
            // Every removed range sits at or after insertIndex, so the index is still valid after
            // removal. If removal reports no change, nothing is inserted and add returns false.
            if (rangesToDeleteList.isEmpty() || (retVal = this.removeAllRanges(rangesToDeleteList))) {
                newRange.setStartTime(newStart);
                newRange.setEndTime(newEnd);
                // No range ends at or after the new start, so the range goes last.
                if (-1 == insertIndex) {
                    retVal = super.add(newRange);
                } else {
                    super.add(insertIndex, newRange);
                    retVal=true;
                }
            }
        }
        return retVal;
    }
    
    /**
     * This Method remove the ranges which beginning or ending dates are included in the range to add in current sorted list.
     * It can be overridden in extending class.
     * @param ranges The ranges to remove.
     * @return true if the current SortedDateList changed.
     */
    protected boolean removeAllRanges(List<Range> ranges) {
    	// Range declares only equals(Range), so removeAll matches with Object.equals by identity.
    	// It removes exactly the instances collected from this list.
    	return super.removeAll(ranges);
    }
    
	public String toString () {
		return print (true);
	}

	/**
	 * With numbers set, each line is prefixed with a zero-based index and a tab, one range per
	 * line.
	 */
	public String print (boolean numbers) {
		StringBuffer buf = new StringBuffer();
		Iterator<Range> it = this.iterator();
		int i = 0;
		for (Range r = null; it.hasNext(); ) {
			r = it.next();
			if (numbers){
				buf.append (i);
				buf.append (")\t");
			}
			buf.append (r.getStartTime());
			buf.append (" - ");
			buf.append (r.getEndTime());
			buf.append ("\n");
			i++;
		}
		return buf.toString ();
	}
	
	/**
	 * The comparison depends on order and pairs ranges with Range.equals. Sizes are checked first,
	 * so it2 never runs out before it1.
	 */
	public boolean equals(SortedDateList list) {
		boolean retVal=true;
		if (list==null){
			return false;
		}
		int size1=this.size();
		int size2=list.size();
		if (size1!=size2){
			retVal=false;
		} else if (0!=size1) {
			Iterator<Range> it1=this.iterator();
			Iterator<Range> it2=list.iterator();
			while (retVal && it1.hasNext()){
				if (!(it1.next().equals(it2.next()))){
					retVal=false;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * DO NOT use this method you're not sur to understand this is not an override
	 * This method calls directly the  java.util.ArrayList add method
	 * @param newRange The Range to append, without sorting or merging.
	 * @return true as returned by java.util.ArrayList add.
	 */
	public boolean directAdd(Range newRange) {
	    // This bypasses sorting and merging. The caller must keep the list ordered and
	    // non-overlapping, or later calls to add scan it wrongly.
	    return super.add(newRange);
	}
}
