package com.ibm.license.mgmt.util.synchronization;

/**
 * Singleton used to test if Inventory Builder is occuring.
 *
 *
 */
public class InventoryBuilderSingleton {

    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001, 2013. All rights reserved."; 

	private static InventoryBuilderSingleton instance = null;
	/**
	 * This is false until set. The lock in getInstance does not cover reads or writes of this
	 * flag; being volatile, a write is seen at once by other threads.
	 */
	private volatile boolean inventoryBuilderRunning;
	
	/**
	 * Default constructor.
	 */
	private InventoryBuilderSingleton() {
	    
	}
	
	/**
	 * This method returns InventoryBuilderSingleton instance. 
	 *  
	 * @return InventoryBuilderSingleton instance.
	 */
	public static synchronized InventoryBuilderSingleton getInstance() {
	    // The instance is created lazily under the class lock, so concurrent first calls still get
	    // one shared instance.
	    if (instance == null) {
	        instance = new InventoryBuilderSingleton();
	    }
	    return instance;
	}

	/**
	 * @return Returns the inventoryBuilderRunning flag.
	 */
	public boolean isInventoryBuilderRunning() {
		return inventoryBuilderRunning;
	}

	/**
	 * @param inventoryBuilderRunning The Inventory Builder Running flag to set.
	 */
	public void setInventoryBuilderRunning(boolean inventoryBuilderRunning) {
		this.inventoryBuilderRunning = inventoryBuilderRunning;
	}
}
