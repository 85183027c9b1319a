package com.ibm.license.mgmt.util.properties.business.impl;

import com.ibm.license.mgmt.util.properties.business.IPropertiesManager;

/**
 * This class is locating the server side of the service
 */
public class PropertiesManagerServiceLocator {

    /**
     * Constructor.
     */
    public PropertiesManagerServiceLocator() {
        super();
    }

    /**
     * Returns a new in-process PropertiesManagerService on every call. No remote lookup or caching
     * is done here.
     */
    public IPropertiesManager getService() {

        return new PropertiesManagerService();

    }
    
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

}
