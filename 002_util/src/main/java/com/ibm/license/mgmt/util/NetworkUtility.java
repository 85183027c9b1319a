package com.ibm.license.mgmt.util;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * This class is used to do network utility functions
 */
public class NetworkUtility {

  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001, 2013. All rights reserved.";

  /**
   * Creates new instance of the class
   */
  public NetworkUtility() {
    super();
  }

  /**
   * Returns ip address of the host name specified in the string
   */
  public String resolveIPFromURL(String hostName)  throws MalformedURLException, UnknownHostException {
    URL url = new URL(hostName);
    // Resolving a host name may need a DNS lookup.
    InetAddress inet = InetAddress.getByName(url.getHost());
    return inet.getHostAddress();
  }

  /**
   * Returns port number of the URL specified in the string
   */
  public String resolvePortFromURL(String hostName)  throws MalformedURLException, UnknownHostException {
    URL url = new URL(hostName);
    // getPort() is -1 when the URL names no port, so the protocol default (80 for http) is
    // returned.
    if(url.getPort()==-1) {
      return Integer.toString(url.getDefaultPort());
    } else {
      return Integer.toString(url.getPort());
    }
  }
}
