package com.ibm.license.mgmt.util.logging.msg;

/**
 * This interface has all the warning message codes.
 */
public interface IWarningCodes {
    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
    /**
     * Ends in W, so the lookup uses the warning bundle.
     */
    public static final String ARCHIVING_END_WITH_ERRORS = "archivingendwitherrors.W";
}
