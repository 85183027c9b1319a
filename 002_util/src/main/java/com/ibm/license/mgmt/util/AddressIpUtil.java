package com.ibm.license.mgmt.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AddressIpUtil {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  /**
   * The method returns the normalized IP address.
   * For example: 
   * for the input "host.example/203.0.113.12" the method will return "203.0.113.12"
   * for the input "203.0.113.12" the method will return "203.0.113.12" 
   * @param ip address as String
   * @return normalized IP address
   */
  
  public static String normalizeIp(String ip) {
	  try {
		// Only the part after a "host/" prefix is looked up. A host name may trigger a DNS lookup;
		// a name that cannot be resolved returns the input unchanged.
		InetAddress addr = InetAddress.getByName(ip.substring(ip.indexOf("/") + 1));
		
		
		String str = addr.toString();
		int i = str.indexOf("/"); 
		if (i == -1) {
			return ip;
		}
		return str.substring(i+1);
	  } catch (UnknownHostException e) {
		  return ip;
	}
	  
  }
}
