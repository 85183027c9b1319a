package com.ibm.license.mgmt.util.configuration.dto;

import com.ibm.license.mgmt.util.copyright.Copyright;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

/** 
 * This class represents the ConfigurationKey Application Data Transfer Object.
 */
public class ConfigurationKeyProperties implements Serializable
{
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Serial ID for this class
	 */
	private static final long serialVersionUID = -2997789076997305451L;

	/** Value type signinfing this value is a numeric value */
	public final static int TYPE_NUM = 0;	// NOSONAR

	/** Value type signinfing this value is a string */
	public final static int TYPE_STRING = 1;	// NOSONAR

	/** Value type signinfing this value is an enumaration */
	public final static int TYPE_ENUM = 2;	// NOSONAR

	/** UNIT field value for Hour of day. Used to identify the field that is of type time of day */
	public static final String UNIT_HOUR_OF_DAY = "Hour of day"; // NOSONAR

	/** It is the format returned for the field that is of type time of day */
	public static final String FORMAT_HOUR_OF_DAY = "HH:mm"; // NOSONAR

	/** The name of this configuration key property. */
	private String name = null; // NOSONAR

	/** The value of this configuration key property. */
	private String value = null; // NOSONAR

	/** The type of this configuration key property. */
	private int type = -1; // NOSONAR

	/** the range minimum value */
	private long rangeMinValue = Long.MIN_VALUE; // NOSONAR 

	/** the range maximum value */
	private long rangeMaxValue = Long.MAX_VALUE; // NOSONAR

	/** permitted values for enum */
	private ArrayList permittedValues = null; // NOSONAR

	/** configuration is hidden */
	private boolean hidden = false; // NOSONAR

	/**
	 * Field for the units
	 */
	private String units;

	//	Methods

	/**
	 * Default constructor.
	 */
	public ConfigurationKeyProperties() {} // NOSONAR

	/**
	 * Sets the name of this configuration key property.
	 * <p> 
	 * @param inName	the name of this configuration key property.
	 */
	public void setName(String inName)
	{
		this.name = inName;
	}

	/**
	 * @return the maximum value that can be assigned to this value
	 */
	public long getRangeMaxValue()
	{
		// Defaults to Long.MAX_VALUE, meaning no upper bound. The DAO also maps a null maximum
		// column to this value.
		return rangeMaxValue;
	}

	/**
	 * Sets the maximum balue that can be assigned to this value
	 * 
	 * @param maxValue the maximum balue that can be assigned to this value
	 */
	public void setRangeMaxValue(long maxValue)
	{
		this.rangeMaxValue = maxValue;
	}

	/**
	 * @return the minimum value that can be assigned to this value
	 */
	public long getRangeMinValue()
	{
		// Defaults to Long.MIN_VALUE, meaning no lower bound. The DAO also maps a null minimum
		// column to this value.
		return rangeMinValue;
	}

	/**
	 * Sets the minimum balue that can be assigned to this value
	 * 
	 * @param minValue the minimum balue that can be assigned to this value
	 */
	public void setRangeMinValue(long minValue)
	{
		// No check against rangeMaxValue is made here, so callers must keep min <= max themselves.
		this.rangeMinValue = minValue;
	}

	/**
	 * @return the name of this configuration key property.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the type of this configuration key property.
	 * The configuration key property type can be: num (0) , string (1), or enum (2).
	 * <p> 
	 * @return the type of this configuration key property.
	 */
	public int getType()
	{
		// Stays -1 until setType is called, which matches none of the TYPE_ constants.
		return type;
	}

	/**
	 * Sets the type of this configuration key property.
	 * <p> 
	 * @param inType	the type of this configuration key property.
	 * @see #getType
	 */
	public void setType(int inType)
	{
		this.type = inType;
	}

	/**
	 * Returns the value of this configuration key property.
	 * <p> 
	 * @return the value of this configuration key property.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the value of this configuration key property.
	 * <p> 
	 * @param inValue	the value of this configuration key property.
	 */
	public void setValue(String inValue)
	{
		this.value = inValue;
	}

	/**
	 * Returns the value of this configuration key property parsed as an int
	 * <p> 
	 * @return the value as int
	 */
	public int getValueAsInt() throws ParseException 
		 
	{
		// Integer.parseInt throws NumberFormatException, not ParseException, for a null, empty or
		// non-decimal value such as "12a". A value outside int range such as "3000000000" fails
		// the same way.
		return Integer.parseInt(value);
	}

	/**
	 * Returns all the permitted values as an ArrayList
	 * <p> 
	 * @return the values enumeration list
	 */
	public ArrayList getPermittedValues()
	{
		// Null unless setPermittedValues was called. The held list itself is returned, so changes
		// to it change this object.
		return permittedValues;
	}

	/**
	 * Sets all the permitted values
	 * <p> 
	 * @param permittedValues the values enumeration list
	 */
	public void setPermittedValues(ArrayList permittedValues)
	{
		// The list is stored as given, not copied.
		this.permittedValues = permittedValues;
	}

	/**
	 * Getter for the field units
	 * 
	 * @return units the value of units
	 */
	public String getUnits()
	{
		return units;
	}

	/**
	 * Setter for the field units
	 * 
	 * @param units the value of units
	 */
	public void setUnits(String units)
	{
		this.units = units;
	}

	/**
	 * Returns a string representation of this object.
	 * <p> 
	 * @return a string representation of this object.
	 */
	public String toString()
	{
		//	for efficiency create a String Buffer.
		StringBuffer sBuffer = new StringBuffer();

		//	Create a String Buffer with all object field.
		sBuffer.append("[ConfigurationKeyProperties: ");
		// Adds Object.toString's class name and hash code, so two objects with equal fields still
		// print differently.
		sBuffer.append(super.toString());
		sBuffer.append("configurationKey=");
		sBuffer.append(name);
		sBuffer.append(";value=");
		sBuffer.append(value);
		sBuffer.append(";type=");
		sBuffer.append(type);

		// Range bounds are printed only for numeric keys and permitted values only for enum keys.
		// Any other type prints neither.
		if (getType() == TYPE_NUM) {
			sBuffer.append(";rangeMinValue=");
			sBuffer.append(rangeMinValue);
			sBuffer.append(";rangeMaxValue=");
			sBuffer.append(rangeMaxValue);
		} else if (getType() == TYPE_ENUM) {
			// Precondition: a TYPE_ENUM object must have permittedValues set before toString is
			// called.
			sBuffer.append(";permittedValues=");
			sBuffer.append(permittedValues.toString());
		}
		sBuffer.append("]");
		sBuffer.append(";hidden=");
		sBuffer.append(hidden);
		sBuffer.append("units:");
		sBuffer.append(units);

		//	Return string representation of the buffer.
		return sBuffer.toString();
	}

	/**
	 * Indicates if the configuration is hidden or not
	 * 
	 * @return <code>true</code> if configuration is hidden and <code>false</code>
	 * otherwise
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Sets the hiding adter of the configuration
	 * 
	 * @param hidden <code>true</code> if configuration is hidden and <code>false</code>
	 * otherwise
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
