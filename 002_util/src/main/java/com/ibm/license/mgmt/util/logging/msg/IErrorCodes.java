/*
 * Message identifiers for error messages. Each one ends in "E", so MessageBundle.formatMessage
 * picks the error bundle by that suffix, and MessageImpl sets the type to error from the last
 * character. Two key styles exist: dotted lowercase names and numbered CODDB codes. Both are
 * looked up by exact string in the resource files.
 */
package com.ibm.license.mgmt.util.logging.msg;

import com.ibm.license.mgmt.util.copyright.Copyright;

/**
 * This interface defines the codes for Tivoli error messages
 */

public interface IErrorCodes {

    static final public String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * The bundle lookup matches keys exactly, so each value must match its resource entry
     * character for character, as spelled here.
     */
    static final public String INVALID_LOG_PARAMETER_VALUE = "invalidparamvalue.E";

    static final public String DATABASE_ACCESS_ERROR = "CODDB3008E";
    static final public String UNKNOWN_CONTROL_KEY_VALUE = "CODDB3009E";
    static final public String CONTROL_KEY_VALUE_UNDER_LOW_LIMIT = "CODDB3010E";
    static final public String CONTROL_KEY_VALUE_OVER_UP_LIMIT = "CODDB3011E";
    static final public String CONTROL_KEY_VALUE_INVALID = "CODDB3012E";
    /**
     * MessageBundle raises this code when no bundle can be loaded even for the default locale, and
     * when a locale string is neither 2 nor 5 characters long.
     */
    static final public String INTERNAL_ERROR = "CODDB3013E";
    static final public String DATABASE_GENERIC_ERROR = "CODDB3014E";
    static final public String DATABASE_QUERY_TIMEOUT = "CODDB3015E";
    static final public String DATABASE_OBJECT_NOT_FOUND = "CODDB3016E";
    static final public String DATABASE_INCONSISTENT = "CODDB3017E";
    static final public String BL_TOO_LONG_ARGUMENT_PROVIDED = "CODDB3018E";
    /**
     * These values are keys as they stand; changing their spelling breaks the lookup unless the
     * bundle entries change with them.
     */
    static final public String INVALID_NODE = "invaildnode.E";
    static final public String INVALID_NODE_TYPE = "invaildnodetype.E";
    static final public String META_INFO_NOT_FOUND = "propertymetainfonotfound.E";
    static final public String INVALID_INPUT_PARAMETERS = "invaildinputparameters.E";
    static final public String UNKNOWN_PROPERTY = "unknownproperty.E";
    static final public String INVALID_PROPERTY_TYPE = "invalidpropertytype.E";
    static final public String INVALID_PROPERTY_RANGE = "invalidpropertyrange.E";
    static final public String VALUE_NOT_FOUND = "propertyvaluenotfound.E";
    static final public String INVALID_VERSION = "propertyversionnotfound.E";
    static final public String META_INFO_NOT_DEFAUTABLE = "propertymetainfonotdefaultable.E";
    static final public String META_INFO_ONLY_DEFAUTABLE = "propertymetainfoonlydefaultable.E";
    static final public String NO_LOWER_NODES = "nolowernodes.E";
    static final public String META_INFO_NOT_SUPPORTED_FOR_VERSION = "metainfonotsupportedforversion.E";
}
