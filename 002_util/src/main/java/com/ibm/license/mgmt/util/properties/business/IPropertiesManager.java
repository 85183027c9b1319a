package com.ibm.license.mgmt.util.properties.business;

import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.properties.dto.PropertyParameters;
import com.ibm.license.mgmt.util.properties.exceptions.PropertiesManagerException;

import java.util.Collection;
import java.util.HashMap;

/**
 * This interface describes the BO Properties Manager service.
 */
public interface IPropertiesManager {

    /**
     * Entity type codes passed as the entityType argument of the lookup and load methods below.
     * Values run from 1 to 11 with no repeats, and they are short to match those parameters. A new
     * type needs a number not already used here, or two types could not be told apart.
     */
    final static short ENTITY_TYPE_COMPLIANCE = 1;

    final static short ENTITY_TYPE_ENDUSER = 2;

    final static short ENTITY_TYPE_GROUP = 3;

    final static short ENTITY_TYPE_LIC_STAT = 4;

    final static short ENTITY_TYPE_LICENSE = 5;

    final static short ENTITY_TYPE_PRICMODEL = 6;

    final static short ENTITY_TYPE_QUOTA = 7;

    final static short ENTITY_TYPE_QUOTA_STAT = 8;

    final static short ENTITY_TYPE_RESOURCE = 9;
    
    final static short ENTITY_TYPE_ASSET = 10;

    /**
     * Entity type of a use session.
     */
    final static short ENTITY_TYPE_USE_SESSION = 11;

    /**
     * Get the properties trees with the leaves for all entities of the
     * specified type according to a provided selection policy.
     * 
     * @param entityType
     *            The Entity's Type
     * @param selectionPolicy
     *            The selection Policy
     * @return A Map with the trees.
     * 
     * @throws PropertiesManagerException
     *             In case of problems.
     */
    public HashMap getPropertiesTrees(short entityType, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException;

    /**
     * Get the properties trees with the leaves for specified entity according to
     * a provided selection policy.
     * 
     * @param entityType
     *            The Entity's Type
     * @param entityId
     *            The entity's Id
     * @param selectionPolicy
     *            The selection Policy
     * @return A Map with the trees.
     * 
     * @throws PropertiesManagerException
     *             In case of problems.
     */
    public HashMap getPropertiesTrees(short entityType, long entityId, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException;

    /**
     * Archive old properties from the database according to a provided archive
     * policy.
     * 
     * @param selectionPolicy
     *            The archive policy to use.
     * 
     * @throws PropertiesManagerException
     *             In case of problems.
     */
    public void archiveOldProperties(ArchivePolicy selectionPolicy) throws PropertiesManagerException;

    /**
     * Load properties for a specified entity type and entity id according to the provided selection policy.
     * @param entityType
     * @param entityId
     * @param policy
     * @return a collection of properties
     * @throws PropertiesManagerException
     */
    public Collection loadProperties(short entityType, long entityId, SelectionPolicy policy) throws PropertiesManagerException;

    /**
     * Persist a collection of "Data Property Parameters".
     * @param properties collection of DataPropertyParameters
     * @throws PropertiesManagerException
     */
    public void persistProperties(Collection properties) throws PropertiesManagerException;

    /**
     * Persist a collection of "Property Parameters".
     * @param propertyParameters collection of PropertyParameters
     * @throws PropertiesManagerException
     */
    public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException;
    
    /**
     * Updates PropertyParameter int value. 
     * @param propertyParameters the property parameters to update
     * @throws PropertiesManagerException
     */
    public void updatetPropertyParametersIntValue(
            PropertyParameters propertyParameters) throws PropertiesManagerException;
    
    public static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";
}
