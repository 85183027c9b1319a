/*
 * Holds one module's data: id, name, size, platform, value, body, scope, type and the ids of the
 * components it belongs to. The constructor fills every field and only the component id list can
 * be replaced afterwards; toString prints them all for logging.
 */
package com.ibm.license.mgmt.util.admin;

import com.ibm.license.mgmt.util.ArrayToString;
import com.ibm.license.mgmt.util.copyright.Copyright;

public class ModuleInfo {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    // the module's technical identifier
    private long moduleId;
    // the name of the module
    private String name;
    // the size of the module
    private long size;
    // the platform of the module  
    private String platform;
	/**
	 * Ids of the related components; the array reference given to the constructor or setter is
	 * kept as is, so later changes to that array by the caller show through here.
	 */
	private long[] componentIds;
    private String value;
	private String body;
	private int scope;
	private int type;

    /**
     * The last parameter is spelled componentsIds but is stored in the componentIds field; the
     * other values go straight into their fields.
     */
    public ModuleInfo(long moduleId, String name, long size, String platform, String value, String body, int scope, int type, long[] componentsIds) {
        
        this.moduleId = moduleId;
        this.name = name;
        this.size = size;
        this.platform = platform;
        this.value=value;
        this.body = body;
        this.scope = scope;
        this.type=type;
        this.componentIds = componentsIds;
        
    }



    /**
     * Returns the stored array itself, not a copy, so a caller changing its elements changes this
     * module's ids.
     */
    public long[] getComponentIds() {
        return this.componentIds;
    }
    
    public long getModuleId() {
        return this.moduleId;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getPlatform() {
        return this.platform;
    }
    
    public long getSize() {
        return this.size;
    }
    
    public String getValue() {
    	return this.value;
    }

    public String getBody() {
    	return this.body;
    }

    public int getScope() {
        return this.scope;
    }

    public int getType() {
        return this.type;
    }

    public long getChecksum() {
    	return 0;
    }

    public void setComponentIds(long componentIds[]) {
    	this.componentIds = componentIds;
    }
    
    /**
     * @return a string containing information about this module
     */
    public String toString() {
        
        // The id array is rendered through ArrayToString rather than appended directly, since
        // appending a long[] would print only its type and identity hash.
        return new  StringBuffer("ModuleInfo( ")
             .append("moduleId=").append(this.moduleId).append("; ")
             .append("name=").append(this.name).append("; ")
             .append("size=").append(this.size).append("; ")
             .append("platform=").append(this.platform).append("; ")
             .append("value=").append(this.value).append("; ")
             .append("body=").append(this.body).append("; ")
             .append("scope=").append(this.scope).append("; ")
             .append("type=").append(this.type).append("; ")
             .append("componentIds=").append(ArrayToString.arrayToString(this.componentIds))
             .append(" )")
             .toString();
    }

}
