/*
 * Client-side IPropertiesManager that forwards each call, with the same arguments, to the
 * IPropertiesManager its PropertiesManagerServiceLocator returns. It passes back the result, or
 * any PropertiesManagerException, unchanged. The locator builds a new PropertiesManagerService on
 * every getService call, so each delegated call runs on a fresh service object. The delegate keeps
 * no state besides the locator.
 */
package com.ibm.license.mgmt.util.properties.business.impl;

import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.properties.business.IPropertiesManager;
import com.ibm.license.mgmt.util.properties.dto.PropertyParameters;
import com.ibm.license.mgmt.util.properties.exceptions.PropertiesManagerException;

import java.util.Collection;
import java.util.HashMap;

/**
 * This class is the interface for the client side of the service.
 * This is implementing the delegate pattern
 */
public class PropertiesManagerDelegate implements IPropertiesManager {

    /**
     * Created once per delegate in the constructor and shared by all its methods; each method asks
     * it for a service at call time instead of caching one.
     */
    private PropertiesManagerServiceLocator serviceLocator;

    public PropertiesManagerDelegate() {
        serviceLocator = new PropertiesManagerServiceLocator();
    }

    /**
     * Both getPropertiesTrees overloads map straight onto the same overload of the located
     * service; no conversion, wrapping or error handling is added here.
     */
    public HashMap getPropertiesTrees(short entityType, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException {
        return serviceLocator.getService().getPropertiesTrees(entityType, selectionPolicy);
    }

    public HashMap getPropertiesTrees(short entityType, long entityId, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException {
        return serviceLocator.getService().getPropertiesTrees(entityType, entityId, selectionPolicy);
    }

    /**
     * Archiving, loading and the three write methods below follow the same one-line forwarding
     * pattern, so any transaction handling or exception wrapping happens in the located service,
     * not in the delegate.
     */
    public void archiveOldProperties(ArchivePolicy selectionPolicy) throws PropertiesManagerException {
        serviceLocator.getService().archiveOldProperties(selectionPolicy);
    }

    public Collection loadProperties(short entityType, long entityId, SelectionPolicy policy)
        throws PropertiesManagerException {
        return serviceLocator.getService().loadProperties(entityType,entityId,policy);
    }

    public void persistProperties(Collection properties) throws PropertiesManagerException {
        serviceLocator.getService().persistProperties(properties);
    }

    public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException {
        serviceLocator.getService().persistPropertyParameters(propertyParameters);
    }

    public void updatetPropertyParametersIntValue(
            PropertyParameters propertyParameters)
            throws PropertiesManagerException {
        serviceLocator.getService().updatetPropertyParametersIntValue(propertyParameters);
    }

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

}
