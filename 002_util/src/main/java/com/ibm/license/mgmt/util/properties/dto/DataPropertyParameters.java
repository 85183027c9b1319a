package com.ibm.license.mgmt.util.properties.dto;

import com.ibm.license.mgmt.util.logging.ITracer;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Data object for DataProperties used internally by PropertiesDAO to get data
 * from and to database.
 */
public class DataPropertyParameters
{
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    
    /**
     * One tracer serves every instance; printAll writes through it.
     */
    private static final ITracer tracer = LoggingHandler.getInstance()
            .getTracer(DataPropertyParameters.class);
    
    /**
     * Unique key
     */
    protected  long id;
    /**
     * Property name
     */
    protected String name;
    /**
     * Long type value
     */
    protected Long intValue = null;
    /**
     * String type value
     */
    protected String strValue;
    
    /**
     * Hosted entity type
     */
    protected  short   entityType;
    
    /**
     * Entity the property belongs to
     */
    protected  long entityId;
    
    /**
     * Reference to parent DataProperty (if the property is a part of some other property)
     */
    protected  Long parentId = null;
    
    /**
     * Date and time when this instance was created
     */
    protected  Timestamp startTime;
    
  
    /**
     * Date and time when this instance was marked as deleted. null - instance is
     * still in use
     */
    protected  Timestamp endTime;
    
    /**
     * Parent DataPropertyParameters      
     */
    protected  DataPropertyParameters parent = null;
    /**
     * Collection of children of this DataPropertyParameters 
     */
    protected ArrayList childs = new ArrayList();
    
    /**
     * Reference to the last child (current)
     */
    protected DataPropertyParameters currentChild = null;
        
    /**
     * Constructor of DataPropertyParameters 
     */
    public DataPropertyParameters()
    {
        // A new node is its own cursor. Until addChildProperty moves the cursor,
        // setIntValueToChild and setStrValueToChild write to this node, and the first child added
        // hangs directly below it.
        currentChild = this;
    }
    
    /**
     * @return Returns the childs.
     */
    public ArrayList getChilds() {
        // Returns the live list, not a copy, so changes made through it change this node's
        // children.
        return childs;
    }
    /**
     * @param theChilds The childs to set.
     */
    public void setChilds(ArrayList theChilds) {
        // The list is stored as given. toString accepts null here and reports size 0.
        this.childs = theChilds;
    }
    
    /**
     * @return Returns the current child.
     */
    public DataPropertyParameters getCurrentChild() {
        // Only the node that addChildProperty and closeChildProperty are called on moves its
        // cursor. The cursor fields of the children are left as they are.
        return currentChild;
    }
    /**
     * @param theCurrentChild The current Child to set.
     */
    public void setCurrentChild(DataPropertyParameters theCurrentChild) {
        this.currentChild = theCurrentChild;
    }
    
    /**
     * @return Returns the endTime.
     */
    public Timestamp getEndTime() {
        return endTime;
    }
    /**
     * @param theEndTime The endTime to set.
     */
    public void setEndTime(Timestamp theEndTime) {
        this.endTime = theEndTime;
    }
    /**
     * @return Returns the entityId.
     */
    public long getEntityId() {
        return entityId;
    }
    /**
     * @param theEntityId The entityId to set.
     */
    public void setEntityId(long theEntityId) {
        this.entityId = theEntityId;
    }
    /**
     * @return Returns the entityType.
     */
    public short getEntityType() {
        return entityType;
    }
    /**
     * @param theEntityType The entityType to set.
     */
    public void setEntityType(short theEntityType) {
        this.entityType = theEntityType;
    }
    /**
     * @return Returns the id.
     */
    public long getId() {
        return id;
    }
    /**
     * @param theId The id to set.
     */
    public void setId(long theId) {
        this.id = theId;
    }
    /**
     * @return Returns the intValue.
     */
    public Long getIntValue() {
        return intValue;
    }
    /**
     * @param theIntValue The intValue to set.
     */
    public void setIntValue(Long theIntValue) {
        this.intValue = theIntValue;
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param theName The name to set.
     */
    public void setName(String theName) {
        this.name = theName;
    }
    /**
     * @return Returns the parentId.
     */
    public Long getParentId() {
        return parentId;
    }
    /**
     * @param theParentId The parentId to set.
     */
    public void setParentId(Long theParentId) {
        this.parentId = theParentId;
    }
    /**
     * @return Returns the startTime.
     */
    public Timestamp getStartTime() {
        return startTime;
    }
    /**
     * @param theStartTime The startTime to set.
     */
    public void setStartTime(Timestamp theStartTime) {
        this.startTime = theStartTime;
    }
    /**
     * @return Returns the strValue.
     */
    public String getStrValue() {
        return strValue;
    }
    /**
     * @param theStrValue The strValue to set.
     */
    public void setStrValue(String theStrValue) {
        this.strValue = theStrValue;
    }
    
    /**
     * Sets intValue in the last added child.
     * @param theIntValue The intValue to set as last child.
     */
    public void setIntValueToChild(Long theIntValue) {
        // Writes to the node under the cursor, which is this node itself when no child is open.
        currentChild.setIntValue(theIntValue);
    }
    /**
     * Sets strValue in the last added child.
     * @param theStrValue The strValue to set as last child.
     */
    public void setStrValueToChild(String theStrValue) {
        currentChild.setStrValue(theStrValue);
    }
    
    /**
     * Add new child.
     * Parent of new child is the last added child from this parentProperty.
     */
    public void addChildProperty(DataPropertyParameters childProperty) {
        // set this child as new Child of the last added
        childProperty.parent = currentChild;
        // add child to list of childs of the last added.
        currentChild.childs.add(childProperty);
        // set last child as new child
        currentChild = childProperty;
    }
    
    /**
     * Close child property
     * Set child's parent as last added child.
     */
    public void closeChildProperty() {
        // Moves the cursor up one level. Example: on root R, add A, add B, close, then add C. This
        // gives R with child A, A with children B and C, and the cursor on C. Each close must
        // match an earlier add. Closing at a root sets the cursor to its null parent, and the next
        // write through the cursor throws NullPointerException.
        currentChild = currentChild.parent;
    }
    
    /**
     * Traces this property and all its children. 
     */
    public void printAll() {
        tracer.trace("printAll", this.toString() + 
                " name:" + this.name +
                " intValue:" + this.intValue +
                " strValue:" + this.strValue +
                " id:" + this.id +
                " parentId:" + this.parentId +
                " parentChild:" + this.parent);
        // Children are traced after their parent, depth first, in the order they were added.
        for (int i = 0; i < childs.size(); i++) {
            ((DataPropertyParameters)childs.get(i)).printAll();
        }
    }
    
    /**
     * Returns new instance of PropertyParameters holding the fields of this
     * property; children are not converted. 
     */
    public PropertyParameters getAsProperyParameters() {
        // Only the scalar fields are copied. The parent and children references are dropped, so
        // the result is linked to its parent only through parentId.
        return new PropertyParameters(this.id, this.name,
                this.intValue, this.strValue, this.entityId, this.entityType, 
                this.parentId, this.startTime, this.endTime);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[DataPropertyParameters: ");
        buffer.append("id=");
        buffer.append(getId());
        buffer.append(";parentId=");
        buffer.append(getParentId());
        buffer.append(";entityId=");
        buffer.append(getEntityId());
        buffer.append(";entityType=");
        buffer.append(getEntityType());
        buffer.append(";currentChild=");
        // The cursor is shown by its id: printing it whole would recurse, as a node is its own cursor.
        buffer.append(getCurrentChild() == null ? null : String.valueOf(getCurrentChild().getId()));
        buffer.append(";intValue=");
        buffer.append(getIntValue());
        buffer.append(";strValue=");
        buffer.append(getStrValue());
        buffer.append(";childs.size=");
        // childs can be null after setChilds(null).
        buffer.append(this.childs != null ? this.childs.size() : 0);
        buffer.append("]");

        return buffer.toString();
    }
    
}
