package com.ibm.license.mgmt.util.synchronization;

/**
 * Singleton holding the flag which tells whether
 * aggregation is waiting.
 *
 *
 */
public class MergeDataStepLockSingleton {

    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved."; 

	private static MergeDataStepLockSingleton instance = null;
	/**
	 * This is false until set. Reads and writes are not covered by the getInstance lock; being
	 * volatile, a write is seen at once by other threads.
	 */
	private volatile boolean aggregationWaiting = false;
	
	/**
	 * Default constructor.
	 */
	private MergeDataStepLockSingleton() {
	    
	}
	
	/**
	 * This method returns MergeDataStepLockSingleton instance. 
	 *  
	 * @return MergeDataStepLockSingleton instance.
	 */
	public static synchronized MergeDataStepLockSingleton getInstance() {
	    // The instance is created lazily under the class lock, so concurrent first calls share one
	    // instance.
	    if (instance == null) {
			instance = new MergeDataStepLockSingleton();
	    }
	    return instance;
	}

	/**
	 * @return Returns the aggregationWaiting flag.
	 */
	public boolean isAggregationWaiting() {
		return aggregationWaiting;
	}

	/**
	 * @param aggregationWaiting The Aggregation Waiting flag to set.
	 */
	public void setAggregationWaiting(boolean aggregationWaiting) {
		this.aggregationWaiting = aggregationWaiting;
	}
}
