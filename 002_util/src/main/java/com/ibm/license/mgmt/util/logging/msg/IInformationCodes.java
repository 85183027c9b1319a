/*
 * Message identifiers for information messages. Each one ends in "I", which routes MessageBundle
 * to the bundle at the INFORMATION index and makes MessageImpl report type "I".
 */
package com.ibm.license.mgmt.util.logging.msg;

/**
 * Has all the information message codes
 */
public interface IInformationCodes {
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	public static final String SERVER_STARTED = "serverstarted.I";
	public static final String SERVER_STOPPED = "serverstopped.I";
	public static final String TASK_SCHEDULED = "taskscheduled.I";
	public static final String TASK_UNSCHEDULED = "taskunscheduled.I";
	public static final String USER_AUTHENTICATED = "userauthenticated.I";
	public static final String COMMAND_INVOCATION = "commandinvocation.I";
	public static final String COMMAND_EXEC_FINISH = "commandexecutionfinish.I";
	/**
	 * The archiving, aggregation and synchup codes come in start/end pairs for logging a task's
	 * two boundaries.
	 */
	public static final String ARCHIVING_START = "archivingtaskstart.I";
	public static final String ARCHIVING_END = "archivingtaskend.I";
	public static final String AGGREGATION_START = "aggregationtaskstart.I";
	public static final String AGGREGATION_END = "aggregationtaskend.I";
	public static final String SYNCHUP_START = "synchuptaskstart.I";
	public static final String SYNCHUP_END = "synchuptaskend.I";
}
