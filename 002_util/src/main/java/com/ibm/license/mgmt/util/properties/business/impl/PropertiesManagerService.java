/*
 * Server-side IPropertiesManager that reads, writes and prunes hierarchical property rows through
 * the IPropertiesDAO obtained from PropertiesDAOFactory. Reads turn the flat rows of a result
 * iterator into per-entity trees of ExtendedPropertyParameters, linking each row to its parent by
 * id whatever order the rows arrive in. Writes of DataPropertyParameters trees run between one
 * begin and one commit, and a secondary-key lookup decides for each node between create and
 * update. New nodes get ids from OidManager before their children are stored. Archiving fetches
 * ids in large rounds and deletes them in smaller, separately committed batches.
 */
package com.ibm.license.mgmt.util.properties.business.impl;

import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.exceptions.DAOException;
import com.ibm.license.mgmt.util.exceptions.ITAMException;
import com.ibm.license.mgmt.util.exceptions.OidManagerException;
import com.ibm.license.mgmt.util.exceptions.ResultIteratorException;
import com.ibm.license.mgmt.util.exceptions.TransactionException;
import com.ibm.license.mgmt.util.integration.dao.IResultIterator;
import com.ibm.license.mgmt.util.integration.dao.ITransactionManager;
import com.ibm.license.mgmt.util.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;
import com.ibm.license.mgmt.util.oid.OidManager;
import com.ibm.license.mgmt.util.properties.business.IPropertiesManager;
import com.ibm.license.mgmt.util.properties.dto.DataPropertyParameters;
import com.ibm.license.mgmt.util.properties.dto.ExtendedPropertyParameters;
import com.ibm.license.mgmt.util.properties.dto.PropertyParameters;
import com.ibm.license.mgmt.util.properties.exceptions.PropertiesManagerException;
import com.ibm.license.mgmt.util.properties.integration.dao.IPropertiesDAO;
import com.ibm.license.mgmt.util.properties.integration.dao.PropertiesDAOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state, so every instance, such as the one the locator creates per call,
 * behaves the same; the DAO, and for transactional methods the transaction manager, are fetched
 * from their factories on each call.
 */
public class PropertiesManagerService implements IPropertiesManager {

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * Maximum number of ids retrieved for deletion in one round
     */
    private static int MAX_ROWS_DELETE = 100000;

    /**
     * The batch size for delete
     */
    private static int BATCH_SIZE = 1000;

    /**
     * Used only by archiveOldProperties, to trace how many ids each round fetched and which index
     * range each batch deleted.
     */
    final private static ITracer tracer = LoggingHandler.getInstance().getTracer(PropertiesManagerService.class);

    /**
     * Constructor.
     */
    public PropertiesManagerService() {
        super();
    }

    /**
     * Get all the properties trees with all their children for all entities of
     * one type.
     *
     * @param entityType
     *            The entity's Type.
     * @param selectionPolicy
     *            The selection policy
     * @return A Map with the trees for all the entities of the specified type.
     *
     * @throws PropertiesManagerException
     *             In case of problems.
     */
    public HashMap getPropertiesTrees(short entityType, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException {

        // Builds a map from entity id (Long) to the list of that entity's root properties, each
        // root holding its descendants as children. allProperties indexes every row read so far by
        // id, and missingParent holds, per parent id not yet seen, the rows waiting for that
        // parent. Example: row 7 (parent 5) arrives first and is parked under key 5. Row 5 (root,
        // entity 3) then arrives, is added as a root of entity 3 and claims row 7. The result is
        // entity 3 with one root, 5, whose child is 7.
        IResultIterator propertiesIterator = null;
        try {
            HashMap propertyTrees = new HashMap();
            HashMap allProperties = new HashMap();
            HashMap missingParent = new HashMap();
            IPropertiesDAO propertyDAO = PropertiesDAOFactory.getPropertiesDAO();
            PropertyParameters propertyProperties;
            propertiesIterator = propertyDAO.findProperties(entityType, selectionPolicy);
            while (propertiesIterator.hasNext()) {
                propertyProperties = (PropertyParameters) propertiesIterator.next();
                ExtendedPropertyParameters extendedPropertyProperties =
                    new ExtendedPropertyParameters(propertyProperties);
                Long propertyId = new Long(propertyProperties.getId());
                // A null parent id marks a root; any other value is resolved against rows already
                // read, or the row is parked until its parent appears.
                Long parentId = propertyProperties.getParentId();
                Long entityId = new Long(propertyProperties.getEntityId());
                allProperties.put(propertyId, extendedPropertyProperties);
                if (parentId == null) {
                    ArrayList entityProperties = (ArrayList) propertyTrees.get(entityId);
                    if (entityProperties == null) {
                        entityProperties = new ArrayList();
                        propertyTrees.put(entityId, entityProperties);
                    }
                    entityProperties.add(extendedPropertyProperties);
                } else {
                    ExtendedPropertyParameters parent = (ExtendedPropertyParameters) allProperties.get(parentId);
                    if (parent != null) {
                        parent.addChild(extendedPropertyProperties);
                    } else {
                        ArrayList missingParentList = (ArrayList) missingParent.get(parentId);
                        if (missingParentList == null) {
                            missingParentList = new ArrayList();
                            missingParent.put(parentId, missingParentList);
                        }
                        missingParentList.add(extendedPropertyProperties);
                    }
                }
                // Runs for every row, root or not, so children read before this row are attached
                // now; rows whose parent never appears stay in missingParent and are left out of
                // the result.
                ArrayList potentialChildren = (ArrayList) missingParent.remove(propertyId);
                if (potentialChildren != null) {
                    Iterator childIterator = potentialChildren.iterator();
                    while (childIterator.hasNext()) {
                        extendedPropertyProperties.addChild((ExtendedPropertyParameters) childIterator.next());
                    }
                }
            }
            // Closing here and nulling the reference keeps the finally block from closing the
            // iterator a second time; finally only closes it when an exception left the loop
            // early.
            propertiesIterator.close();
            propertiesIterator = null;
            return propertyTrees;

        } catch (ResultIteratorException exc) {
            // Both DAO-level failures are wrapped, so callers only ever see
            // PropertiesManagerException from this method.
            throw new PropertiesManagerException(exc);
        } catch (DAOException exc) {
            throw new PropertiesManagerException(exc);
        } finally {
            if (propertiesIterator != null) {
                propertiesIterator.close();
            }
        }
    }

    /**
     * Get all the properties trees with all their children for one entity.
     *
     * @param entityType
     *            The entity's Type.
     * @param entityId
     *            The entity's Id.
     * @param selectionPolicy
     *            The selection policy
     * @return A Map with the tree for the specified entity.
     *
     * @throws PropertiesManagerException
     *             In case of problems.
     */
    public HashMap getPropertiesTrees(short entityType, long entityId, SelectionPolicy selectionPolicy)
        throws PropertiesManagerException {

        // Same tree building as the overload above, but rows come from findPropertiesByEntityId.
        // Every root is filed under the entityId argument rather than the row's own entity id, so
        // the map has at most one key and is empty when no root row is read.
        IResultIterator propertiesIterator = null;
        try {
            HashMap propertyTrees = new HashMap();
            HashMap allProperties = new HashMap();
            HashMap missingParent = new HashMap();

            IPropertiesDAO propertyDAO = PropertiesDAOFactory.getPropertiesDAO();
            PropertyParameters propertyProperties;
            propertiesIterator = propertyDAO.findPropertiesByEntityId(entityType, entityId, selectionPolicy);
            while (propertiesIterator.hasNext()) {
                propertyProperties = (PropertyParameters) propertiesIterator.next();
                ExtendedPropertyParameters extendedPropertyProperties =
                    new ExtendedPropertyParameters(propertyProperties);
                Long propertyId = new Long(propertyProperties.getId());
                Long parentId = propertyProperties.getParentId();
                allProperties.put(propertyId, extendedPropertyProperties);
                if (parentId == null) {
                    ArrayList entityProperties = (ArrayList) propertyTrees.get(new Long(entityId));
                    if (entityProperties == null) {
                        entityProperties = new ArrayList();
                        propertyTrees.put(new Long(entityId), entityProperties);
                    }
                    entityProperties.add(extendedPropertyProperties);

                } else {
                    ExtendedPropertyParameters parent = (ExtendedPropertyParameters) allProperties.get(parentId);
                    if (parent != null) {
                        parent.addChild(extendedPropertyProperties);
                    } else {
                        ArrayList missingParentList = (ArrayList) missingParent.get(parentId);
                        if (missingParentList == null) {
                            missingParentList = new ArrayList();
                            missingParent.put(parentId, missingParentList);
                        }
                        missingParentList.add(extendedPropertyProperties);
                    }
                }
                ArrayList potentialChildren = (ArrayList) missingParent.remove(propertyId);
                if (potentialChildren != null) {
                    Iterator childIterator = potentialChildren.iterator();
                    while (childIterator.hasNext()) {
                        extendedPropertyProperties.addChild((ExtendedPropertyParameters) childIterator.next());
                    }
                }
            }
            propertiesIterator.close();
            propertiesIterator = null;
            return (propertyTrees);

        } catch (ResultIteratorException exc) {
            throw new PropertiesManagerException(exc);
        } catch (DAOException exc) {
            throw new PropertiesManagerException(exc);
        } finally {
            if (propertiesIterator != null) {
                propertiesIterator.close();
            }
        }

    }


    /**
     * Archive old properties from the database according to a provided archive
     * policy.
     * @param selectionPolicy The archive policy to use.
     * @throws PropertiesManagerException In case of problems.
     */
    public void archiveOldProperties(ArchivePolicy selectionPolicy) throws PropertiesManagerException {
        // Starting rows at MAX_ROWS_DELETE forces the first fetch. The loop repeats only while a
        // fetch returns exactly MAX_ROWS_DELETE ids, so a round that returns 250 ids, or none, is
        // the last one.
        int rows = MAX_ROWS_DELETE;
        List idColl = null;
        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
        try {
            tm.begin();
            IPropertiesDAO propertiesDAO = PropertiesDAOFactory.getPropertiesDAO();
            while (rows == MAX_ROWS_DELETE) {
                idColl = (List) propertiesDAO.findPropertiesIds(selectionPolicy, MAX_ROWS_DELETE);
                rows = idColl.size();
                tracer.debug("archiveOldProperties", "Retrieve : " + rows + " ids to delete");
                int toIndex = 0;
                for (int i = 0; i < rows; i += BATCH_SIZE) {
                    // toIndex is the exclusive end of the batch, capped at rows. With 250 ids and
                    // BATCH_SIZE 1000, the single batch is 0 to 250; with 100000 ids, the last
                    // batch runs from 99000 to 100000.
                    toIndex = (i + BATCH_SIZE) > rows ? rows : (i + BATCH_SIZE);
                    propertiesDAO.delete(idColl.subList(i, toIndex));
                    // Commits after each batch rather than once per round, so deletions are
                    // committed in chunks of at most BATCH_SIZE ids; a final commit follows the
                    // loop, which also covers a first fetch that found nothing.
                    tm.commit();
                    tracer.debug("archiveOldProperties", "Deletet from: " + i + " to: " + (toIndex - 1));
                }
                idColl.clear();
            }
            tm.commit();
        } catch (TransactionException exc1) {
            // Every failure path rolls back before rethrowing: transaction and DAO errors are
            // wrapped, runtime errors are rethrown as they are, and end() runs in all cases.
            tm.rollback();
            throw new PropertiesManagerException(exc1);
        } catch (DAOException exc2) {
            tm.rollback();
            throw new PropertiesManagerException(exc2);
        } catch (RuntimeException exc3) {
            tm.rollback();
            throw exc3;
        } finally {
            tm.end();
        }
    }

    /**
     * Load properties for a specified entity type and entity id.
     *
     * @param entityType Entity type
     * @param entityId Entity id
     * @param policy SelectionPolicy
     * @return Collection of Property
     *
     * @throws PropertiesManagerException In case of problems.
     */

    public Collection loadProperties(short entityType, long entityId, SelectionPolicy policy)
        throws PropertiesManagerException {
        // Returns the DAO's collection as it is, with no tree building and no transaction; any
        // ITAMException from the factory or the DAO is wrapped.
        Collection propertiesCollection = null;

        try {
            IPropertiesDAO propertiesDAO = PropertiesDAOFactory.getPropertiesDAO();
            propertiesCollection = propertiesDAO.findProperties(entityType, entityId, policy);
        } catch(ITAMException exc) {
            throw new PropertiesManagerException(exc);
        }

        return propertiesCollection;
    }

    public void persistProperties(Collection properties) throws PropertiesManagerException {

        ITransactionManager tm = TransactionManagerFactory.getTransactionManager();

        try {
            // The whole collection, with every node of each tree, is stored between this begin and
            // one commit. Any ITAMException, or a runtime error such as a ClassCastException from
            // an element that is not a DataPropertyParameters, triggers rollback.
            tm.begin();

            IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();

            DataPropertyParameters rpp;
            Iterator itr = properties.iterator();
            while (itr.hasNext()) {
                rpp = (DataPropertyParameters) itr.next();
                storeRPP(rpp, dao);
            }
            tm.commit();
        } catch (ITAMException exception) {
            tm.rollback();
            throw new PropertiesManagerException(exception);
        } catch (RuntimeException exception) {
            tm.rollback();
            throw exception;
        } finally {
            tm.end();
        }
    }

    public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException {
        // Unlike persistProperties, this opens no transaction, does no secondary-key lookup and
        // does not descend into children. Each element goes to dao.create as given, and the first
        // failure stops the loop and is wrapped.
        try {
            IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
            Iterator itr = propertyParameters.iterator();
            while (itr.hasNext()) {
                dao.create((PropertyParameters) itr.next());
            }
        } catch (ITAMException exception) {
            throw new PropertiesManagerException(exception);
        }

    }

    /**
     * Creates or updates the given property and, recursively, its children.
     */
    private void storeRPP(DataPropertyParameters inside, IPropertiesDAO dao) throws DAOException, OidManagerException {
        // Looks up an existing row by name, entity type, entity id and start time, to choose
        // between create and update.
        PropertyParameters r =
            dao.findPropertiesBySecondaryKey(
                inside.getName(),
                inside.getEntityType(),
                inside.getEntityId(),
                inside.getStartTime());
        List childs = inside.getChilds();

        // A new node takes a fresh oid from the PropertyParameters.OID_NAME sequence, while an
        // existing one reuses the stored id. Either way, the id is set on the node and copied into
        // every child's parentId before the node is written, so the children stored next reference
        // this node.
        if (r == null) {
            long id = OidManager.getInstance().getNextOid(PropertyParameters.OID_NAME);
            inside.setId(id);
            for (int i = 0; i < childs.size(); i++) {
                ((DataPropertyParameters) childs.get(i)).setParentId(new Long(id));
            }
            // getAsProperyParameters is called only after setId, so the created row carries the
            // newly assigned id.
            dao.create(inside.getAsProperyParameters());
        } else {
            inside.setId(r.getId());
            for (int i = 0; i < childs.size(); i++) {
                ((DataPropertyParameters) childs.get(i)).setParentId(new Long(r.getId()));
            }
            dao.updateProperties(inside.getAsProperyParameters());
        }

        // Children are stored only after their parent, depth first; recursion depth equals tree
        // depth, and an empty child list ends it.
        for (int i = 0; i < childs.size(); i++) {
            storeRPP((DataPropertyParameters) childs.get(i), dao);
        }
    }

    public void updatetPropertyParametersIntValue(
            PropertyParameters propertyParameters)
            throws PropertiesManagerException {
        // Passes the parameters straight to updatePropertiesIntValue without a transaction,
        // wrapping any ITAMException.
        try {
            IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
            dao.updatePropertiesIntValue(propertyParameters);
        } catch (ITAMException exception) {
            throw new PropertiesManagerException(exception);
        }
    }
    
}
