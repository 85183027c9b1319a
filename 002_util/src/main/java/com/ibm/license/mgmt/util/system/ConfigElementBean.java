package com.ibm.license.mgmt.util.system;

import com.ibm.license.mgmt.util.copyright.Copyright;

/**
 * This class holds the element (Key/value) read from a config.properties file.
 * Fields are:
 * The key (String)
 * The default (String)
 * The type (Integer, String, Boolean, IP, IP:port)
 * The value (String) could be null
 * The list of allowed values (String[]) - null if no list is provided.
 * Two constructors integrate min Value and max value of configurable parameters.
 */

public class ConfigElementBean
{
    /**
     * COPYRIGHT.
     */
    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;

    /**
     * Min and max are set only by the six-argument constructor or the setters, and stay null
     * otherwise. They are kept as strings.
     */
    private String minValue;
    private String maxValue;
    private String defaultValue;
    private String dataType;
    private boolean isNullableDefinition;
    private String key;
    /**
     * This is set only by the five-argument constructor. There is no setter, so every other
     * instance keeps it null.
     */
    private String[] allowedValues = null;


    /**
     * Constructor with default, type and allowed values.
     * This constructor is typically used for configuration parameters
     * with values list.
     * 
     * @param key the name of the configuration parameter.
     * @param defaultValue default value.
     * @param type of parameter.
     * @param allowedValues array with all allowed values.
     * @param isNullableDefinition true if this parameter
     * allows null values.
     */
    public ConfigElementBean(String key, String defaultValue,
                             String type, String[] allowedValues, boolean isNullableDefinition) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.dataType = type;
        // The array is stored as passed, not copied, so later changes by the caller show through
        // getAllowedValues. Min and max stay null.
        this.allowedValues = allowedValues;
        this.isNullableDefinition = isNullableDefinition;
    }

    /**
     * Constructor with min, max, default and type.
     * This constructor is typically used for configuration parameters
     * with numeric values.
     * 
     * @param pKey key name of the parameter.
     * @param pMin minimum value allowed.
     * @param pMax maximum value allowed.
     * @param pDefault default value.
     * @param pType data type.
     * @param pIsNullableDefinition true if the parameter can be null.
     */
    public ConfigElementBean(String pKey, String pMin, String pMax,
                             String pDefault, String pType, boolean pIsNullableDefinition) {
        // The bounds are kept exactly as given. allowedValues stays null.
        this.key = pKey;
        this.minValue = pMin;
        this.maxValue = pMax;
        this.defaultValue = pDefault;
        this.dataType = pType;
        this.isNullableDefinition = pIsNullableDefinition;
    }

    /**
     * Constructor with key, default and type values.
     * This constructor is typically used for configuration parameters
     * without a predefined set of values.
     * 
     * @param pKey key name of the parameter.
     * @param pDefault default value.
     * @param pType data type.
     * @param pIsNullableDefinition true if the parameter can be null.
     */
    public ConfigElementBean(String pKey, String pDefault, String pType, boolean pIsNullableDefinition) {
        // Min, max and allowedValues all stay null with this constructor.
        this.key = pKey;
        this.defaultValue = pDefault;
        this.dataType = pType;
        this.isNullableDefinition = pIsNullableDefinition;
    }

    /**
     *@return Returns the dataType.
     */
    public String getDataType() {
        return dataType;
    }

    /**
     *@return Returns the min value.
     */
    public String getMinValue() {
        return minValue;
    }

    /**
     *@return Returns the Max value.
     */
    public String getMaxValue() {
        return maxValue;
    }

    /**
     * @return Returns the default value.
     */
    public String getDefaultValue() {
        return defaultValue;
    }


    /**
     * @return Returns the true when can be null.
     */
    public boolean isNullableDefinition() {
        return isNullableDefinition;
    }


    /**
     *@return Returns the key.
     */
    public String getKey() {
        return key;
    }


    /**
     * @param dataType The dataType to set.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }


    /**
     * @param pMin The min value to set.
     */
    public void setMinValue(String pMin) {
        this.minValue = pMin;
    }


    /**
     * @param pMax The max value to set.
     */
    public void setMaxValue(String pMax) {
        this.maxValue = pMax;
    }


    /**
     * @param defaultValue default value to set.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * @param isNullableDefinition true when can be
     * null to set.
     */
    public void setIsNullableDefinition(boolean isNullableDefinition) {
        this.isNullableDefinition = isNullableDefinition;
    }


    /**
     * @param key key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }


    /**
     * @return Returns the allowedValues.
     */
    public String[] getAllowedValues() {
        // This returns the stored array itself, so changes to it alter this bean.
        return allowedValues;
    }

}
