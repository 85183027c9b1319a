package com.ibm.license.mgmt.util.properties.dto;

import java.sql.Timestamp;

/**
 * PropertyParameters DTO object.
 * This object represents a property of an entity.
 */
public class PropertyParameters
{
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
    /**
     * The object id name
     */
    public static String OID_NAME = "LIC.PROPERTY";
    
    /**
     * The name of this property
     */
    private String name;
    
    /**
     * The id of this property
     */
    private long id;
    
    /**
     * The integer value of this property (when applicable)
     */
    private Long intValue;
    
    /**
     * The string value of this property (when applicable)
     */
    private String stringValue;
    
    /**
     * Date and time when this instance was created
     */
    private  Timestamp startTime;
    
    /**
     * Date and time when this instance was marked as deleted. null - instance is
     * still in use
     */
    private  Timestamp endTime;
    
    /**
     * Entity type ID
     */
    private  short   entityType;
    /**
     * Entity the property belongs to, according to entityType. 
     */
    private  long entityId;
    
    /**
     * Parent Property (if the property is a part of some other property)
     */
    private  Long parentId;
    
    
    
    /**
     * Returns the name of this property
     * @return The name of this property
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets the name of this property
     * @param theName The name of this property
     */
    public void setName(String theName)
    {
        this.name = theName;
    }
    
    /**
     * Returns the id of this property
     * @return The id of this property
     */
    public long getId()
    {
        // Returns 0 when never set, since id is a primitive.
        return id;
    }
    
    /**
     * Sets the id of this property
     * @param theId The id of this property
     */
    public void setId(long theId)
    {
        this.id = theId;
    }
    
    /**
     * Returns the int value of this property
     * @return The integer value of this property (when applicable)
     */
    public Long getIntValue()
    {
        return this.intValue;
    }
    
    /**
     * Sets the int value of this property
     * @param theIntValue The integer value of this property (when applicable)
     */
    public void setIntValue(Long theIntValue)
    {
        // null means no integer value and is distinct from 0L.
        this.intValue = theIntValue;
    }

    /**
     * Returns the string value of this property
     * @return The string value of this property (when applicable)
     */
    public String getStringValue()
    {
        return this.stringValue;
    }
    
    /**
     * Sets the string value of this property
     * @param theStringValue The string value of this property (when applicable)
     */
    public void setStringValue(String theStringValue)
    {
        this.stringValue = theStringValue;
    }
    
    /**
     * Returns the start time of this property
     * @return Date and time when this instance was created
     */
    public Timestamp getStartTime()
    {
        return this.startTime;
    }
    
    /**
     * Sets the start time of this property
     * @param theStartTime The start time of this property
     */
    public void setStartTime(Timestamp theStartTime)
    {
        this.startTime = theStartTime;
    }
    
    /**
     * Returns the end time of this property
     * @return Date and time when this instance was marked as deleted. 
     * Null if instance is still in use
     */
    public Timestamp getEndTime()
    {
        return this.endTime;
    }
    
    /**
     * Sets the end time of this property
     * @param theEndTime The end time of this property
     */
    public void setEndTime(Timestamp theEndTime)
    {
        // Setting null marks the property as still in use, per the endTime field.
        this.endTime = theEndTime;
    }

    /**
     * Returns type of entity to hosted entity 
     * @return Entity type ID
     */
    public short getEntityType()
    {
        return this.entityType;
    }

    /**
     * Sets the entity type of this property
     * @param theEntityType The entity type ID
     */
    public void setEntityType(short theEntityType)
    {
        this.entityType = theEntityType;
    }

    /**
     * Returns the primary key of hosted entity 
     * @return Entity the property belongs to, according to entityType
     */
    public long getEntityId()
    {
        return this.entityId;
    }

    /**
     * Set Entity id the property belongs to
     * @param theEntityId
     */
    public void setEntityId(long theEntityId)
    {
        this.entityId = theEntityId;
    }

    /**
     * Return parent Property 
     * @return Parent Property (if the property is a part of some other property)
     */
    public Long getParentId()
    {
        // Returns null when the property is not part of another property.
        return this.parentId;
    }

    /**
     * Set parent Property
     * @param theParentId
     */
    public void setParentId(Long theParentId)
    {
        this.parentId = theParentId;
    }
    
    /**
     * Constructor setting all fields of the property.
     * @param id The id of this property
     * @param name The name of this property
     * @param intValue The integer value of this property
     * @param stringValue The string value of this property
     * @param entityId The entity id
     * @param entityType The entity type ID
     * @param parentId The parent property id
     * @param startTime The start time
     * @param endTime The end time
     */
    public PropertyParameters(long id, String name, Long intValue, String stringValue,
            long entityId, short entityType, Long parentId, 
            Timestamp startTime, Timestamp endTime)
    {
        // Arguments are stored as given, without checks. entityId comes before entityType here,
        // the reverse of the order in the IPropertiesDAO finder methods.
        this.id = id;
        this.name = name;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.entityId = entityId;
        this.entityType = entityType;
        this.parentId = parentId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {

        // id and parentId are left out, so properties that differ only in those print the same.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[PropertyParameters: ");
        buffer.append("name=");
        buffer.append(getName());
        buffer.append(";entityId=");
        buffer.append(getEntityId());
        buffer.append(";entityType=");
        buffer.append(getEntityType());
        buffer.append(";intValue=");
        // A null value prints as "null".
        buffer.append(getIntValue());
        buffer.append(";stringValue=");
        buffer.append(getStringValue());
        buffer.append(";startTime=");
        buffer.append(getStartTime());
        buffer.append(";endTime=");
        buffer.append(getEndTime());
        buffer.append("]");

        return buffer.toString();
    }
}
