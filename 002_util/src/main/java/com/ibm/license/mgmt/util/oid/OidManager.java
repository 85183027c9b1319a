package com.ibm.license.mgmt.util.oid;

import com.ibm.license.mgmt.util.dto.OidProperties;
import com.ibm.license.mgmt.util.exceptions.ITAMException;
import com.ibm.license.mgmt.util.exceptions.OidManagerException;
import com.ibm.license.mgmt.util.integration.dao.IOidDAO;
import com.ibm.license.mgmt.util.integration.dao.ITransaction;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.OidDAOFactory;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;
import com.ibm.license.mgmt.util.logging.msg.IErrorCodes;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Hands out object ids per table name. The ids come from blocks reserved in lic.oid: a block
 * of block_size ids ending at the new last_id is reserved when the current one is used up.
 */
public class OidManager
{
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

	private static OidManager instance = null;

	private static final ITracer tracer = LoggingHandler.getInstance().getTracer(OidManager.class);

	/**
	 * Table name to long[] {next id to hand out, last id of the block}.
	 */
	private HashMap blocks = new HashMap();

	/**
	 * Returns instance of OidManager.
	 * @return instance of OidManager
	 */
	public static OidManager getInstance()
	{
		if (instance == null)
			synchronized(OidManager.class)
			{
				if (instance == null)
					instance = new OidManager();
			}

		return instance;
	}

	/**
	 * Get the next oid of a table.
	 * @param tableName the table name of the sequence in lic.oid
	 * @return the next oid
	 * @throws OidManagerException for an unknown table name or a database error
	 */
	public synchronized long getNextOid(String tableName) throws OidManagerException
	{
		tracer.entry("getNextOid");
		long[] block = (long[]) blocks.get(tableName);
		if (block == null || block[0] > block[1])
		{
			block = reserveBlock(tableName);
			blocks.put(tableName, block);
		}
		long oid = block[0]++;
		tracer.trace("getNextOid", "oid=" + oid);
		tracer.exit("getNextOid");
		return oid;
	}

	/**
	 * Reserve the next block of a table in a transaction of its own, so that a rollback of
	 * the caller's transaction can not hand out the same ids twice. The caller's transaction
	 * is suspended meanwhile and resumed at the end.
	 */
	private long[] reserveBlock(String tableName) throws OidManagerException
	{
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
		ITransaction tx = null;
		if (tm.getTransaction() != null)
		{
			tx = tm.suspend();
		}
		try
		{
			tm.begin();
			IOidDAO oidDao = OidDAOFactory.getOidDAO();
			int blockSize = -1;
			Iterator itr = oidDao.findAll().iterator();
			while (itr.hasNext())
			{
				OidProperties properties = (OidProperties) itr.next();
				if (properties.getTableName().trim().equals(tableName))
				{
					blockSize = properties.getBlockSize();
				}
			}
			if (blockSize <= 0)
			{
				throw new OidManagerException(IErrorCodes.DATABASE_OBJECT_NOT_FOUND, new Object[] {tableName});
			}
			long lastId = oidDao.findNextBlockOid(tableName, blockSize);
			tm.commit();
			tracer.trace("reserveBlock", tableName + " block end=" + lastId);
			return new long[] {lastId - blockSize + 1, lastId};
		}
		catch(OidManagerException exception)
		{
			tm.rollback();
			throw exception;
		}
		catch(ITAMException exception)
		{
			tm.rollback();
			throw new OidManagerException(exception);
		}
		finally
		{
			tm.end();
			if (tx != null)
			{
				tm.resume(tx);
			}
		}
	}

	private OidManager()
	{
		super();
	}
}
