package com.ibm.license.mgmt.util.admin;

import com.ibm.license.mgmt.util.copyright.Copyright;

/**
 * Value object describing one component, with its vendor and its active, deleted and mi flags.
 */
public class ComponentInfo {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    // the component's technical identifier
    private long componentId;
    // the name of the component
    private String name;
    // the version of the component
    private String version;
    // the platform required by the component  
    private String platform;
    // the active status
    private boolean active;
    // the status of mi
    private boolean miStatus;
    // if the component has been deleted 
    private boolean deleted;
    // the vendor identifier
    private Long vendorId;

    // level of a deleted component
    public static final int LEVEL_DELETED = 10;
    // level of a component that is not deleted
    public static final int LEVEL_NORMAL = 1;


    /**
     * A null active or miStatus is stored as false. A null vendorId is stored as null.
     */
    public ComponentInfo(long componentId, String name, String version, String platform,
    		Boolean active, Boolean miStatus, boolean deleted,
            Long vendorId) {
        
        this.componentId = componentId;
        this.name = name;
        this.version = version;
        this.platform = platform;
        // Unboxing a null Boolean would throw, so null is mapped to false here.
        this.active = (active != null) ? active.booleanValue() : false;
        this.miStatus = (miStatus != null) ? miStatus.booleanValue() : false;
        this.deleted = deleted;        
        this.vendorId = vendorId;
        
    }


    public long getComponentId() {
        return this.componentId;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getVersion() {
        return this.version;
    }
    
    public String getPlatform() {
        return this.platform;
    }
    
    public boolean getActive() {
        return this.active;
    }
    
    public boolean getMiStatus() {
        return this.miStatus;
    }
    
    public boolean getDeleted() {
        return this.deleted;
    }
    
    public Long getVendorId() {
        return this.vendorId;
    }
    
    /**
     * @return a <Code>Long</code> representing the component's parent id; this
     * always returns <code>null</code>
     */
    public Long getParentId() {
            
        // A component never has a parent here.
        return null;
    }



    /**
     * @return the tree level of the component
     */
    public int getTreeLevel() {
            
        // Components always sit at a fixed tree level of 3, whatever their state.
        return 3;
    }



    /**
     * @return an <code>int</code> level depending on whether the component has been deleted
     */
    public int getLevel() {
                                    
        return this.deleted ? LEVEL_DELETED : LEVEL_NORMAL;
    }

    /**
    * Utility method for setting ComponentId.
    */
    void setComponentId(long componentId) {
        // The setters are package-private, so only classes in this package can change a built
        // component.
        this.componentId = componentId;
    }


    /**
    * Utility method for setting Name.
    */
    void setName(String name) {
        this.name = name;
    }


    /**
    * Utility method for setting Version.
    */
    void setVersion(String version) {
        this.version = version;
    }

    /**
    * Utility method for setting Platform.
    */
    void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
    * Utility method for setting Active.
    */
    void setActive(boolean active) {
        this.active = active;
    }

    /**
    * Utility method for setting MI status.
    */
    void setMiStatus(boolean miStatus) {
        this.miStatus = miStatus;
    }

    /**
    * Utility method for setting Deleted status.
    */
    void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
    * Utility method for setting VendorId.
    */
    void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
    }
    
    /**
     * @return the category name
     */
    public String getCategory() {
    	
    	// This is fixed text; no category is held per component.
    	return "no information available";
    }
  
    
    /**
     * @return the description for this component
     */ 
    public String getDescription() {
    	
        // This is fixed text; no description is held per component.
        return "no information available";
    }

    /**
     * @return a string containing information about this component
     */
    public String toString() {
        
        return new  StringBuffer("ComponentInfo( ")
             .append("componentId=").append(this.componentId).append("; ")
             .append("name=").append(this.name).append("; ")
             .append("version=").append(this.version).append("; ")
             .append("platform=").append(this.platform).append("; ")
             .append("active=").append(this.active).append("; ")
             .append("miStatus=").append(this.miStatus).append("; ")
             .append("deleted=").append(this.deleted).append("; ")
             .append("vendorId=").append(this.vendorId)
             .append(" )")
             .toString();
    }
   
}
