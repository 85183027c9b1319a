package com.ibm.license.mgmt.util.constants;

/**
 * ModuleType represents the type of a module.
 * 
 * A module is inventoried according to its type. Different types of signatures are used for the
 * same software items depending on the type of module.
 * E.g. a module is either a normal File or a registry applicable signature or just a plain registry entry.
 */
public interface ModuleType {
	
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

	/**
	 * Values are grouped by range: below 100, the 100s for WIN_ types, the 150s for INST_ types,
	 * then 200, 300 and 400.
	 */
	public static final int FILE = 0;
	public static final int XSLM_ID = 10;
  public static final int WIN_STRING = 100;
  public static final int WIN_MULTI_STRING = 101;
  public static final int WIN_EXPAND_STRING = 102;
  public static final int WIN_DWORD = 103;
  public static final int WIN_BINARY = 104;
  public static final int INST_ANY_REGISTER = 150;
  public static final int INST_ISMP_REGISTER = 151;
  public static final int INST_OS_REGISTER = 152;
  
  public static final int APP_SERVER = 200;
  public static final int J2EE_APP = 300;


  public static final int EXTENDED_SIGNATURE = 400;
  
}
