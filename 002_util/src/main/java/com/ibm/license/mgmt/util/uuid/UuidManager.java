/*
 * Lazily created singleton giving access to stored uuids through the DAO from UuidDAOFactory.
 * Lookup by type runs begin, query and commit inside a transaction, rolling back on ITAMException
 * and ending it in every case; persisting a collection calls the DAO with no transaction opened
 * here. DAO errors reach callers wrapped in UuidManagerException.
 */
package com.ibm.license.mgmt.util.uuid;

import com.ibm.license.mgmt.util.exceptions.ITAMException;
import com.ibm.license.mgmt.util.exceptions.UuidManagerException;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.IUuidDAO;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.UuidDAOFactory;

import java.util.Collection;
import java.util.HashMap;

public class UuidManager
{	
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";	
	
	private static UuidManager instance = null;
	
	/**
	 * Returns instance of UuidManager.
	 * @return instance of UuidManager
	 */
	public static UuidManager getInstance()
	{
		// The second check inside the lock stops two threads that both saw null from each building
		// an instance.
		if (instance == null)
			synchronized(UuidManager.class)
			{
				if (instance == null)
					instance = new UuidManager();
			}
		
		return instance;
	}
	
	/**
	 *	Get uuids by type
	 */ 
	public HashMap getUuidMapByType(short type) throws UuidManagerException
	{
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
		try
		{
			tm.begin();
			IUuidDAO uuidDao = UuidDAOFactory.getUuidDAO();
			HashMap result = uuidDao.findByType(type);
			tm.commit();
			return result;
		}
		catch(ITAMException exception)
		{
			tm.rollback();
			throw new UuidManagerException(exception);
		}
		finally
		{
			tm.end();
		}
	}
	
	/**
	 *	Persist a collection of uuids
	 */ 
	public void persistUuids(Collection uuidList) throws UuidManagerException
	{
		try
		{
			IUuidDAO uuidDao = UuidDAOFactory.getUuidDAO();
			uuidDao.create(uuidList);
		}
		catch(ITAMException exception)
		{
			throw new UuidManagerException(exception);
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private UuidManager()
	{
		super();
	}
}
