/*
 * A fixed set of exclusion reasons, built as a class with private construction so that only the
 * listed instances exist. Each pairs a stored integer with a lowercase name. The two valueOf
 * methods look both up by scanning allReasons. Equality and hashing use the integer alone.
 */
package com.ibm.license.mgmt.util.properties.aggr;

public class ExclusionReason {
	public static final ExclusionReason evaluation= new ExclusionReason( 0,"evaluation");
	public static final ExclusionReason backup= new ExclusionReason( 1,"backup");
	public static final ExclusionReason beta= new ExclusionReason( 2,"beta");
	public static final ExclusionReason component= new ExclusionReason( 3,"component");
	public static final ExclusionReason no_licensing= new ExclusionReason( 4,"no_licensing");
	public static final ExclusionReason not_compatible= new ExclusionReason( 5,"not_compatible");
	public static final ExclusionReason other= new ExclusionReason( 6,"other");
	public static final ExclusionReason incompleteWCA = new ExclusionReason( 7,"incomplete_wca");
	
    
	
	// these are fake reason IDs, not real exclusion reasons
	public static final ExclusionReason fake_reason_vms_excluded=new ExclusionReason(99,"fake_reason_vms_excluded");
	/**
	 * The two placeholder reasons take 99 and 100, outside the 0 to 7 range of the real reasons.
	 */
	public static final ExclusionReason fake_reason_included=new ExclusionReason(100,"fake_reason_included");
	
	public static final ExclusionReason maintenance=new ExclusionReason(101,"maintenance");
		
	/**
	 * Both valueOf methods search only this table, so a new constant that is left out of it can
	 * never be returned by them. The order differs from the integer order (incompleteWCA comes
	 * last), but the linear scan makes order irrelevant while values stay unique.
	 */
	private static final ExclusionReason[] allReasons = {
		evaluation, 
	backup,
	beta,
	component,
	no_licensing,
	not_compatible,
	other, 
	fake_reason_vms_excluded,
	fake_reason_included,
	maintenance,
    incompleteWCA
	};
	private final int dbValue;
	private final String enumName;
	private ExclusionReason(int dbValue, String enumName) {
		this.dbValue = dbValue;
		this.enumName = enumName;
	}
	
	/**
	 * Return the int value of this exclusion reason
	 */
	public int intValue() {
	    return this.dbValue;
	    }
	
	/**
	 * Return the short value of this exclusion reason
	 */
	public short shortValue() {
	    // The cast cannot lose data for the defined reasons, since every value lies between 0 and
	    // 101.
	    return (short)this.dbValue;
	    }
	
	public String name() {
		return this.enumName;
	}
	/**
	 * Returns null for an integer with no reason; for example, 8 yields null and 7 yields
	 * incompleteWCA.
	 */
	public static ExclusionReason valueOf(int reasonInt){
		for (int i=0;i<allReasons.length;i++){
			ExclusionReason reason = allReasons[i];
			if (reason.dbValue==reasonInt){
				return reason;
			}
		}
		return null; 
	}
	
	/**
	 * The match is exact and case-sensitive on the stored name, so "incomplete_wca" finds
	 * incompleteWCA but "incompleteWCA" returns null.
	 */
	public static ExclusionReason valueOf(String reasonString){
		if (reasonString == null)
			return null;
	    for (int i=0;i<allReasons.length;i++)
	    {
	        ExclusionReason reason = allReasons[i];
	        if (reason.enumName.equals(reasonString))
	            return reason;
	    }
	    return null; 
	}	
	
	/**
	 * Returning the integer keeps hashCode consistent with equals, which also compares only the
	 * integer.
	 */
	public int hashCode(){
		return dbValue;
	}

	public boolean equals(Object obj){
		if (obj instanceof ExclusionReason){
			return dbValue == ((ExclusionReason)obj).dbValue;
		} else return false;
	}

	public String toString(){
		return name();
	}
}
