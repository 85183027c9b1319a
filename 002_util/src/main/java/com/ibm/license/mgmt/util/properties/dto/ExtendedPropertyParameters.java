package com.ibm.license.mgmt.util.properties.dto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * ExtendedPropertyParameters DTO object. 
 * Extension of PropertyParameters object with list of ExtendedPropertyParameters objects.
 */
public class ExtendedPropertyParameters
{
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
    /**
     * Collection containing the children nodes of the ExtendedProperty parameters.
     */
    private Collection children;
    /**
     * The name of the ExtendedProperty.
     */
    private String name;
    /**
     * The integer value of the ExtendedProperty.
     * Could be 'null' if no value.
     */
    private Long intValue;
    /**
     * The string value of the ExtendedProperty.
     * Could be 'null' if no value.
     */
    private String stringValue;
    /**
     * The start time of the ExtendedProperty.
     * Could be 'null' if no start time.
     */
    private Timestamp startTime;
    /**
     * The end time of the ExtendedProperty.
     * Could be 'null' if no end time.
     */
    private Timestamp endTime;
    
    public Collection getChildren() {
        return children;
    }

    public void setChildren(Collection theChildren) {
        this.children = theChildren;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String theName) {
        this.name = theName;
    }
    
    public Long getIntValue() {
        return intValue;
    }

    public void setIntValue(Long theIntValue) {
        this.intValue = theIntValue;
    }
    
    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String theStringValue) {
        this.stringValue = theStringValue;
    }
    
    public Timestamp getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Timestamp theStartTime) {
        this.startTime = theStartTime;
    }
    
    public Timestamp getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Timestamp theEndTime) {
        this.endTime = theEndTime;
    }
    
    /**
     * This method adds the ExtendedPropertyParameters child property provided as
     * parameter to the children collection of the ExtendedPropertyParameters
     * @param childProperty The child property to add
     */
    public void addChild(ExtendedPropertyParameters childProperty) {
        // Adds to whatever collection is current, which is the ArrayList made by the constructor
        // unless setChildren replaced it. Duplicates are kept.
        this.children.add(childProperty);
    }
    
    /**
     * Constructor with PropertyParameters argument.
     * This constructor creates an ExtendedPropertyParameters setting the node as 
     * follows: name, intValue, stringValue, startTime, endTime.
     * The new ExtendedPropertyParameters object have a children list containing no element.
     * @param propertyProperties The property to copy the values from
     */
    public ExtendedPropertyParameters(PropertyParameters propertyProperties)
    {
        // Only the name, values and times are copied. id, entityId, entityType and parentId are
        // not carried over, so equals never looks at them.
        this.name = propertyProperties.getName();
        this.intValue = propertyProperties.getIntValue();
        this.stringValue = propertyProperties.getStringValue();
        this.startTime = propertyProperties.getStartTime();
        this.endTime = propertyProperties.getEndTime();
        // Starts empty so that addChild works without a prior setChildren.
        this.children = new ArrayList();
    }
    
    /**
     * This method implements the equals operator for
     * ExtendedPropertyParameters.
     * Two objects are considered equal it they have the same name, stringValue,
     * intValue, startTime, endTime and children nodes (calculated using
     * containsAll())
     * @param obj The object to compare this instance to.
     * @return true If the objects are equal, false otherwise.
     */
    public boolean equals(Object obj) 
    {
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof ExtendedPropertyParameters))
        {
            return false;
        }
        ExtendedPropertyParameters object = (ExtendedPropertyParameters) obj;
        
        /*
         * First check if the name, stringValue, intValue, startTime, endTime are
         * the same.
         */
        if (!name.equals(object.name)) {
            return false;
        }
        // Each nullable field counts as equal when both sides are null.
        if (stringValue == null ?
            object.stringValue != null : !stringValue.equals(object.stringValue)) {
            return false;
        }
        if (intValue == null ?
            object.intValue != null : !intValue.equals(object.intValue)) {
            return false;
        }
        if (startTime == null ?
            object.startTime != null : !startTime.equals(object.startTime)) {
            return false;
        }
        if (endTime == null ?
            object.endTime != null : !endTime.equals(object.endTime)) {
            return false;
        }
        
        /*
         * Then see if the children collections are the same
         */
        if (!children.containsAll(object.children) ) {
            // The two containsAll checks compare children as sets, so [a, a, b] equals [a, b] and
            // order does not matter. Each child is matched with this same equals, so whole
            // subtrees are compared.
            return false;
        }
        if (!object.children.containsAll(children) ) {
            return false;
        }
        
        return true;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[ExtendedPropertyParameters: ");
        buffer.append("name=");
        buffer.append(getName());
        buffer.append(";intValue=");
        buffer.append(getIntValue());
        buffer.append(";stringValue=");
        buffer.append(getStringValue());
        buffer.append(";startTime=");
        buffer.append(getStartTime());
        buffer.append(";endTime=");
        buffer.append(getEndTime());
        buffer.append(";children.size=");
        buffer.append(this.children != null ? this.children.size() : 0);
        buffer.append("]");

        return buffer.toString();
    }
    
    /**
     * Implementation of the hashCode for the ExtendedPropertyParameters. 
     * Implemented because equals() is overridden.
     * Returns the same constant hashcode for all the instances.
     */
    public int hashCode()
    {
        // A constant keeps equal objects at equal hashes, whatever the order or repetition of
        // their children. Every instance falls into the same hash bucket, so hashed collections
        // tell them apart through equals alone.
        return 42;
    }
    
}
