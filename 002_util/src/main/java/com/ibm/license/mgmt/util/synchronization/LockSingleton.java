package com.ibm.license.mgmt.util.synchronization;

/**
 * Singleton used to synchronize between aggregation and
 * data purge, to avoid any simultaneus executions.
 *
 *
 */
public class LockSingleton {

    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved."; 

	static LockSingleton instance = null;
	public static final short LOCK_PURGE = 0;
	public static final short LOCK_AGGR_RECALC_REPORTSIGNING = 1;
	private static final short LOCK_NONE = -1;
	/**
	 * Each successful lock call must be matched by one unlock call.
	 */
	static  short lockNo = LOCK_NONE;
	private short lockCounter = 0;
	
	/**
	 * Constructor.
	 */
	private LockSingleton() {
	    
	}
	
	/**
	 * This method returns LockSingleton instance. 
	 *  
	 * @return LockSingleton instance.
	 */
	public static synchronized LockSingleton getInstance() {
	    if (instance == null) {
			instance = new LockSingleton();
	    }
	    return instance;
	}
	
	/**
	 * This method checks the locking number and
	 * it locks the resource if it is not locked yet.
	 * 
	 * @param pLockNo Locking number.
	 * @return true if locked.
	 */
	public synchronized boolean lock(short pLockNo) {
		// When nothing is held, any lock number is taken and the counter becomes 1.
		if (lockNo == LOCK_NONE) {
		    lockNo = pLockNo;
		    lockCounter++;
			return true;
		} else {
		    // Only the aggregation/recalc/report-signing lock can be shared, and its holders are
		    // counted. A purge lock is refused while any lock is held, and it blocks every other
		    // request.
		    if ((lockNo == LOCK_AGGR_RECALC_REPORTSIGNING) &&
		        (pLockNo == LOCK_AGGR_RECALC_REPORTSIGNING)) {
		        lockCounter++;
		        return true;
		    }
			return false;
		}
	}
	
	/**
	 * This method unlocks the resource.
	 */
	public synchronized void unlock() {
		// The caller's lock number is not checked. Example: two aggregation holders give counter
		// 2, and a purge is refused until both have unlocked.
		if (lockNo != LOCK_NONE) {
		    lockCounter--;
		    if (lockCounter == 0) {
		        lockNo = LOCK_NONE;
		    }
		}
	}
}
