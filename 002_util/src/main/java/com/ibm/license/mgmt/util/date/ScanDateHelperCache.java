package com.ibm.license.mgmt.util.date;

import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Transaction;
import com.ibm.license.mgmt.util.integration.dao.db2.DB2Utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;

/**
 * Caches configuration values per scan group, keyed by scan group name, a colon and customer id,
 * e.g. "A" and 7 give "A:7". The id holds no colon, so no two groups share a key.
 */
public class ScanDateHelperCache {
   static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

   private static HashMap<String, String[]> scanGroupInfoCache = new HashMap<String, String[]>();
   private static Object cacheLock = new Object();
   
   /**
    * method to clear the scan group information cache
    */
   public static void clearScanGroupInfoCache() {
   	synchronized (cacheLock) {
   		// A new map replaces the old one; every group is reloaded from the database on its next
   		// request.
   		scanGroupInfoCache = new HashMap<String, String[]>();   		
   	}
   }
   
   /**
    * Get scan group parameters info from cache
    */
   public static String[] getScanGroupInfoFor(String scanGroupName, long customerId) throws SQLException, ParseException {
      // The lock covers the check, the fill and the read, so no clear or fill on another thread
      // comes between them.
      synchronized (cacheLock) {
         //ensure cache is populated
         populateScanGroupInfoCacheFor(scanGroupName, customerId);
         //extract from cache
         return scanGroupInfoCache.get(scanGroupName + ":" + customerId);
      }
   }

   /**
    * Get scan group parameters info from cache
    */
   public static String[] getScanGroupInfoFor(long divisionId) throws SQLException, ParseException {
	   Connection con = null;
	   PreparedStatement stmt = null;
	   ResultSet rs = null;
	   String divisionName = "";
	   long divisionCustomerId = 0;
	   try {
		   //extract division name from database
		   ITransactionManager tx_mgr = TransactionManagerFactory.getTransactionManager();
		   // The connection comes from the current transaction and is not closed here; a
		   // transaction other than DB2Transaction fails with ClassCastException.
		   con = ((DB2Transaction) tx_mgr.getTransaction()).getConnection();
		   stmt = con.prepareStatement("select name,customer_id from adm.division where id=?");
		   stmt.setLong(1, divisionId);
		   rs = stmt.executeQuery();
		   // If no division has this id, the defaults above are used for the lookup.
		   if (rs.next()) {
			   divisionName = rs.getString(1);
			   divisionCustomerId = rs.getLong(2);
		   }
	   } finally {
		   DB2Utility.close(rs);
		   DB2Utility.close(stmt);
	   }
      //ensure cache is populated
      return getScanGroupInfoFor(divisionName, divisionCustomerId);
   }

	private static void populateScanGroupInfoCacheFor(
			String scanGroupName, long customerId) throws 
			SQLException {
		if (scanGroupInfoCache.containsKey(scanGroupName + ":" + customerId)) {
			//already cached, no need to populate further
			return;
		}
		//cache by scan group name and customer id the relevant date info
		//the caller can then extract only the info it needs
		
		synchronized (cacheLock) {
			Connection con = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				ITransactionManager tx_mgr = TransactionManagerFactory.getTransactionManager();
				con = ((DB2Transaction) tx_mgr.getTransaction()).getConnection();
				stmt = con.prepareStatement(
						"select v.value,k.name from lic.conf_key_value v,lic.conf_key k,adm.division d " +
						" where v.conf_key_id=k.id and v.state=0 and v.group_id=d.id and d.name=? and d.customer_id=?");
				stmt.setString(1, scanGroupName);
				stmt.setLong(2, customerId);
				rs = stmt.executeQuery();
				// Index 0 is inv_start_date, 1 inv_rate_type, 2 inv_rate_value, 3
				// hw_inv_start_date; other names are ignored, absent ones stay null, and for a
				// repeated name the last row wins.
				String[] results = new String[4]; 
				while (rs.next()) {
					//extract String results
					String val = rs.getString(1);
					String name = rs.getString(2);
					if (name.equals("inv_start_date")) {
						results[0] = val;
					} else if (name.equals("inv_rate_type")) {
						results[1] = val;
					} else if (name.equals("inv_rate_value")) {
						results[2] = val;
					} else if (name.equals("hw_inv_start_date")) {
						results[3] = val;
					}
				}
				
				// A group without matching rows is cached too, as four nulls, so it is not queried
				// again until the cache is cleared.
				scanGroupInfoCache.put(scanGroupName + ":" + customerId, results);
			} finally {
				DB2Utility.close(rs);
				DB2Utility.close(stmt);
			}
		}
	}
    
}
