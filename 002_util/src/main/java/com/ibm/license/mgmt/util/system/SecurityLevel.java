package com.ibm.license.mgmt.util.system;

import com.ibm.license.mgmt.util.copyright.Copyright;

/**
 * This interface contains constants, possible values of security levels which
 * can be attached to the communication between TMR and the agents and between TMR and the admin server.
 *
 */
public interface SecurityLevel
{
/**
	 * COPYRIGHT.
	 */
	static final String COPYRIGHT =
		Copyright.COPYRIGHT_2007;

	// Security level for communication between TMR and the admin server
	/**
	 * Minimum security level between the TMR and the admin server, using the DUE.
	 */
    public final static String TMR_TO_ADMIN_MIN = "min";
	/**
	 * Maximum security level between the TMR and the admin server, using the DUE.
	 */
	public final static String TMR_TO_ADMIN_MAX = "max";

	// Security level for communication between TMR and the agents

	public final static short AGENT_TO_ADMIN_MIN = 0;	/* Minimum security level */

	/**
	 * Agent levels are ordered shorts (0 < 1 < 2), so a higher number means stronger security. The
	 * admin-side levels use the strings "min" and "max" instead.
	 */
	public final static short AGENT_TO_ADMIN_MED = 1;	/* Medium security level with password
												   		   protected GUID, also used for heartbeat encryption */

	public final static short AGENT_TO_ADMIN_MAX = 2;	/* Maximum security level, using Certificate */
}
