/*
 * Holds a vendor's id and name. Only classes in the same package can change them after
 * construction, through the package-private setters.
 */
package com.ibm.license.mgmt.util.admin;

import com.ibm.license.mgmt.util.copyright.Copyright;

public class VendorInfo {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    
    private long vendorId;
    private String name;
    
    public VendorInfo(long vendorId, String name) {
        
        this.vendorId = vendorId;
        this.name = name;
        
    }



    public String getName() {
        return this.name;
    }
    
    public long getVendorId() {
        return this.vendorId;
    }


    

    /**
    * Utility method for setting Name.
    */
    void setName(String name) {
        this.name = name;
    }

    

    /**
    * Utility method for setting VendorId.
    */
    void setVendorId(long vendorId) {
    	this.vendorId = vendorId;
    }

    
        
    /**
     * @return a string containing information about this vendor
     */
    public String toString() {
        
        // Builds text such as "VendorInfo( vendorId=7; name=Acme )"; a null name prints as "null".
        return new  StringBuffer("VendorInfo( ")
             .append("vendorId=").append(this.vendorId).append("; ")
             .append("name=").append(this.name).append(" )")
             .toString();
    }
}
