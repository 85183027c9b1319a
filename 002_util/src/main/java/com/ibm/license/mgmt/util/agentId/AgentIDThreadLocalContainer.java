package com.ibm.license.mgmt.util.agentId;

/**
 * Holds the agent id of the current thread. Each thread sees only its own value, which is null
 * until set.
 */
public class AgentIDThreadLocalContainer 
{
     /**
      * The container for the agent id 
      */
     public static ThreadLocal agentIdContainer = new ThreadLocal();
}
