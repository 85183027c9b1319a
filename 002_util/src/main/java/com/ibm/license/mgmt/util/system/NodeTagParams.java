package com.ibm.license.mgmt.util.system;

import com.ibm.license.mgmt.util.copyright.Copyright;

/**
 * This class contains all the parameters which can go on to build a node tag
 * When console sends the node tag value to the server, it should somehow convey
 * which is the vendor, type, model, id etc.
 * This is done by parameterizing the node tag.
 */

public class NodeTagParams {

	/**
	 * COPYRIGHT.
	 */
	public final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// Parameters
	public final static String MODEL = "%MODEL";
	/**
	 * Each placeholder is a token starting with %. The default tag joins VENDOR, TYPE and NAME
	 * with single spaces, giving "%VENDOR %TYPE %NAME", and leaves out MODEL and ID.
	 */
	public final static String TYPE = "%TYPE";
	public final static String VENDOR = "%VENDOR";
	public final static String NAME = "%NAME";
	public final static String ID = "%ID";

	// Default NodeTag
	public final static String DEFAULT_NODE_TAG = VENDOR+" "+TYPE+" "+NAME;
}
