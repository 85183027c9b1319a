package com.ibm.license.mgmt.util.uuid;

import java.net.InetAddress;

/**
 * This class is responsible for generating a unique identifier
 */
public class  UUIDGenerator {

	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";
	
	private static String hostName = null;
	private static final long RANDOM_FACTOR = 9999999999999l;

	public UUIDGenerator() {
		super();
	}
	
	/**
	 * Static method which generate a UUID.
	 * @param seed String stuff to add to the UUID
	 * @return String identifier
	 */
	public static String generateIdentifier(String seed) throws UUIDGeneratorException {
		String result = null;
		try
		{ 
			// The host name is looked up once and reused by later calls.
			if (hostName == null)
				hostName = InetAddress.getLocalHost().getHostName();
			// A null seed becomes "null". Time and a random part are mixed into the hashed name,
			// because the same name always yields the same guid.
			String name = new StringBuffer(String.valueOf(seed)).append(hostName).append(System.currentTimeMillis() +
					Math.random()*RANDOM_FACTOR).toString();	
			result = GuidFactory.getDefaultGuidFactory().createGuid(name).toString();
		}
		catch(Exception e)
		{
			// Every failure, including an unavailable default factory, surfaces with only its
			// message.
			throw new UUIDGeneratorException(e.getLocalizedMessage());
		}
		
		return result;
	}
}
