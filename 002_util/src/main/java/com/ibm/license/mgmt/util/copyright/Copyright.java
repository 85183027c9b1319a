package com.ibm.license.mgmt.util.copyright;

/**
 * Holds the copyright strings referenced by the other classes.
 */
public class Copyright {

   public static String COPYRIGHT_2005 = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   public static String COPYRIGHT_2006 = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   public static String COPYRIGHT_2007 = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
   
   public static String COPYRIGHT_2001 = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

   public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

}
