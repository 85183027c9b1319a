package com.ibm.license.mgmt.util.synchronization;

/**
 * Singleton used to synchronize between Inventory builder
 * and STDAS file upload.
 *
 *
 */
public class StdasLockSingleton {

    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved."; 

	static StdasLockSingleton instance = null;
	/**
	 * This counts uploads in progress. Every start must be matched by exactly one stop, or the
	 * count never returns to zero.
	 */
	private short stdasActionCounter = 0;
	
	/**
	 * Default constructor.
	 */
	private StdasLockSingleton() {
	    
	}
	
	/**
	 * This method returns StdasLockSingleton instance. 
	 *  
	 * @return StdasLockSingleton instance.
	 */
	public static synchronized StdasLockSingleton getInstance() {
	    if (instance == null) {
			instance = new StdasLockSingleton();
	    }
	    return instance;
	}
	
	/**
	 * This method checks if STDAS file upload is running and
	 * it returns the answer.
	 * 
	 * @return true if at least one upload is running.
	 */
	public synchronized boolean isStdasFileUploadRunning() {
	    boolean isRunning = false;
	    // Only a positive count means running, so zero or a negative count both read as idle.
	    if (stdasActionCounter > 0) {
	        isRunning = true;
	    }
		return isRunning;
	}
	
	/**
	 * This method should be called when a STDAS file upload starts.
	 * Allows multiple uploads of STDAS files.
	 *
	 */
	public synchronized void startStdasFileUpload() {
	    // This method, stopStdasFileUpload and isStdasFileUploadRunning lock the instance, so
	    // concurrent uploads count right.
	    stdasActionCounter++;
	}
	
	/**
	 * This method should be called when a STDAS file upload ends.
	 * Allows multiple uploads of STDAS files.
	 *
	 */
	public synchronized void stopStdasFileUpload() {
	    stdasActionCounter--;
	}

}
