package com.ibm.license.mgmt.util.integration.dao.db2;

import com.ibm.license.mgmt.util.dto.UuidProperties;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.integration.dao.IUuidDAO;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A library of database actions for generating multiple UUIDs simultaneously.
 *
 */
public class DB2UuidDAO implements IUuidDAO {

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    private static int BATCH_NUM_ROWS = 2000;
    private static String SQL_QUERY =
        "SELECT ext_id, entity_id FROM lic.entity_ext_ids "
        + "WHERE entity_type = ?";
    private static String SQL_CREATE =
        "INSERT INTO lic.entity_ext_ids(ext_id, entity_id, entity_type) "
        + "VALUES(?, ?, ?)";

    /**
     * Create a number of UUIDs simultaneously using batched inserts.
     *
     * @param uuidList A list of UuidProperties objects.
     * @throws DAOException if a database error has occurred.
     */
    public void create(final Collection uuidList)
        throws DAOException {

        PreparedStatement insertStatement = null;

        // The calling thread must already have begun a transaction, because its connection is used
        // without a null check. The connection stays owned by the transaction and is not released
        // here.
        DB2Transaction tx = (DB2Transaction)TransactionManagerFactory
            .getTransactionManager()
            .getTransaction();
        // Because i starts at 0, the check below sends the first row on its own. After that it
        // sends a batch of BATCH_NUM_ROWS after rows 2001, 4001 and so on.
        long i = 0;
        try {
            insertStatement = tx.getConnection().prepareStatement(SQL_CREATE);
            UuidProperties uuid = null;

            Iterator itr = uuidList.iterator();

            while (itr.hasNext()) {
                uuid = (UuidProperties)itr.next();
                insertStatement.setString(1, uuid.getUuid());
                insertStatement.setLong(2, uuid.getId());
                insertStatement.setShort(3, uuid.getType());

                insertStatement.addBatch();

                // The batch is executed in several parts, every
                // BATCH_NUM_ROWS rows.
                if (i % BATCH_NUM_ROWS == 0) {
                    insertStatement.executeBatch();
                }

                i++;
            }
            // Sends the rows left after the last batch. For an empty collection this executes an
            // empty batch.
            insertStatement.executeBatch();

        } catch (SQLException sqle) {
            // Rows already sent by earlier executeBatch calls are not undone here. What happens to
            // them is decided by the surrounding transaction.
            throw new DB2DAOException(sqle);
        } finally {
            DB2Utility.close(insertStatement);
        }
    }

    /**
     * Find all of the UUIDs that are of a certain type.
     *
     * @param type is the EntityType that we are looking for.
     * @return a map of Strings (the UUIDs in the table) to long integers (the
     * EntityIDs for each UUID).
     * @throws DAOException if a database error has occurred.
     */
    public HashMap findByType(final short type)
        throws DAOException {

        PreparedStatement queryStatement = null;
        ResultSet rs = null;

        DB2Transaction tx = (DB2Transaction)TransactionManagerFactory
            .getTransactionManager()
            .getTransaction();

        // When no rows match, an empty map is returned, not null.
        HashMap map = new HashMap();

        try {
            queryStatement = tx.getConnection().prepareStatement(SQL_QUERY);
            queryStatement.setShort(1, type);
            rs = queryStatement.executeQuery();

            while (rs.next()) {
                // If a UUID appears more than once for the type, the entity ID from the last row
                // read wins. Values are boxed as Long, so callers must cast them to Long.
                map.put(rs.getString(1), new Long(rs.getLong(2)));
            }
        } catch (SQLException sqle) {
            throw new DB2DAOException(sqle);
        } finally {
            // close the result set and the statement
            DB2Utility.close(rs);
            // The result set is closed before its statement. Both closes are in finally, so they
            // also run when the query fails.
            DB2Utility.close(queryStatement);
        }
        return map;
    }
}
