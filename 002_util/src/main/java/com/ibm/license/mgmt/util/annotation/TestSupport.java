package com.ibm.license.mgmt.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates that support for unit (or integration test of modules) is guaranteed in the annotated artifact.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TestSupport {
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
}
