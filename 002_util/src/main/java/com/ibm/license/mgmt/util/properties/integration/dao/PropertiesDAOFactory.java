/*
 * Static factory that gives callers an IPropertiesDAO backed by the DB2 implementation, so they
 * depend only on the interface; the private constructor blocks instantiation.
 */
package com.ibm.license.mgmt.util.properties.integration.dao;

import com.ibm.license.mgmt.util.properties.integration.dao.db2.DB2PropertiesDAO;

/**
 * PropertiesDAOFactory is factory for PropertiesDAO
 */
public class PropertiesDAOFactory
{
    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
  

    /**
     * Returns DB2PropertiesDAO.
     * @return DB2PropertiesDAO
     */
    public static IPropertiesDAO getPropertiesDAO()
    {
        // Each call creates a new DAO instance; none is cached or shared between callers.
        return new DB2PropertiesDAO();
    }
    

    /**
     * private constructor.
     */
    private PropertiesDAOFactory()
    {
    }
}
