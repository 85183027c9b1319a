package com.ibm.license.mgmt.util.uuid;

/**
 * A globally unique identifier of 16 octets, as built by GuidFactory.
 */
public class Guid {

	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

	private final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private byte[] fOctets;

	/**
	 * @param octets  the 16 octets of the guid
	 * @param adopt   true to keep the array itself, false to keep a copy of it
	 */
	public Guid(byte[] octets, boolean adopt) {
		fOctets = adopt ? octets : octets.clone();
	}

	/**
	 * @return a copy of the octets
	 */
	public byte[] toByteArray() {
		return fOctets.clone();
	}

	/**
	 * @return the 36 character form <4 octets>-<2 octets>-<2 octets>-<2 octets>-<6 octets>,
	 *         as GuidFactory.createGuidFromHex reads it
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer(36);
		for (int i = 0; i < fOctets.length; i++) {
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				buffer.append('-');
			}
			buffer.append(HEX_DIGITS[(fOctets[i] >> 4) & 0x0F]);
			buffer.append(HEX_DIGITS[fOctets[i] & 0x0F]);
		}
		return buffer.toString();
	}
}
