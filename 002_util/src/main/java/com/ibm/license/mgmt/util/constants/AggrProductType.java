package com.ibm.license.mgmt.util.constants;

/**
 * This class represents the aggregation product type.
 * Each product type has a fixed DB value:
 *  0 - PVU
 *  1 - STG
 *  2 - RVU
 */
public enum AggrProductType {
	PVU(0),
	STG(1), 
	RVU(2);
	
	/**
	 * Stored DB value; changing it breaks mapping for rows already written.
	 */
	private int dbValue;
	
	private AggrProductType(int dbValue) {
		this.dbValue = dbValue;
	}
	
	public int getDbValue(){
		return dbValue;
	}
	
	/**
	 * Linear search over the values. An unknown value such as 3 throws IllegalArgumentException
	 * rather than returning null.
	 */
	public static AggrProductType getByDbValue(int dbValue) throws IllegalArgumentException{
		for (AggrProductType type : values()){
            if (type.dbValue == dbValue){
                return type;
            }
        }
        throw new IllegalArgumentException("Illegal value passed as parameter");
	}
}
