package com.ibm.license.mgmt.util.properties.integration.dao;

import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.IResultIterator;
import com.ibm.license.mgmt.util.properties.dto.PropertyParameters;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * The interface for PropertiesDAO. 
 */
public interface IPropertiesDAO
{
    /**
     * Finders come in several shapes. findPropertiesByEntityId returns an IResultIterator and
     * findProperties(short, long, SelectionPolicy) returns a Collection, both keyed by entityType
     * and entityId. findProperties(short, SelectionPolicy) returns an IResultIterator keyed by
     * entityType alone. findPropertiesBySecondaryKey returns a single PropertyParameters,
     * additionally keyed by name and startTime. findPropertiesIds returns property ids, the form
     * that delete takes. updatePropertiesIntValue is declared apart from updateProperties, for
     * changing only the integer value.
     */
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    /**
     * Creates new Property in database. 
     * @param property PropertyParameters to store in database
     * @throws DAOException 
     */
    public void create(PropertyParameters property) throws DAOException;

    /**
     * Deletes Properties from database. 
     * @param propertyIds ids of the properties to delete
     * @throws DAOException 
     */
    public void delete(Collection propertyIds) throws DAOException;
    
    /**
     * Gets PropertyParameters data from database by entityType and entityId
     * @param entityType type of entity
     * @param entityId entity id
     * @param policy selection policy
     * @return IResultIterator of PropertyParameters objects
     * @throws DAOException 
     */
    public IResultIterator findPropertiesByEntityId(short entityType,
        long entityId, SelectionPolicy policy) throws DAOException;

    /**
     * Gets PropertyParameters data from database by entityType, entityId and propertyName
     * @param name
     * @param entityType
     * @param entityId
     * @param startTime
     * @return
     * @throws DAOException
     */
    public PropertyParameters findPropertiesBySecondaryKey(String name,
            short entityType, long entityId, Timestamp startTime)
            throws DAOException;

    /**
     * Gets PropertyParameters data from database by entityType and entityId
     * @param entityType
     * @param entityId
     * @param policy
     * @return
     * @throws DAOException
     */
    public Collection findProperties(short entityType, long entityId,
            SelectionPolicy policy) throws DAOException;

    /**
     * Update PropertyParameters 
     * @param property - main node property
     * @throws DAOException 
     */
    public void updateProperties(PropertyParameters property)
            throws DAOException;
    
    /**
     * Update PropertyParameters int value.
     * @param property - main node property
     * @throws DAOException 
     */
    public void updatePropertiesIntValue(PropertyParameters property)
            throws DAOException;

    /**
     * Gets ids of properties selected by the archive policy
     * @param policy
     * @param maxHistoryDataDelChunkSize
     * @return Collection of property ids
     * @throws DAOException
     */
    public Collection findPropertiesIds(ArchivePolicy policy, int maxHistoryDataDelChunkSize)
            throws DAOException;

    /**
     * Gets PropertyParameters data from database by entityType
     * @param entityType type of entity
     * @param policy selection policy
     * @return IResultIterator of PropertyParameters objects
     * @throws DAOException 
     */
    public IResultIterator findProperties(short entityType,
            SelectionPolicy policy) throws DAOException;
    
}
