package com.ibm.license.mgmt.util.uuid;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The GuidFactory utility provides operations to create instances of the Guid object.
 * Guids can either be created statically or generated.  Generated guids are based on the rfc standard 
 * algorithm, which is constructed using an MD5 hash.  The basis of the MD5 hash derives from both the
 * namespace guid and a name.
 */
public class GuidFactory {
	
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";	
	
//	Guid Identifier
	public final static byte GUID_VERSION_3 = 0x30;
	private final static short GUID_VERSION_1 = 0x10;
	
//	Algorithms
	public final static byte GUID_VERSION_1_MASK = (byte)0xFF; /* 1111 1111 */
	public final static byte GUID_VERSION_MASK = (byte)0x0F; /* 0000 1111 */
	public final static String GUID_VERSION_3_ALGORITHM = "MD5";
	public final static String CHARACTER_SET = "UTF-8";
	/**
	 * With GUID_RESERVED_MASK this forces the top two bits of octet 8 to binary 10, the variant
	 * validateOctets requires.
	 */
	public final static byte GUID_RESERVED = (byte)0x80;
	public final static byte GUID_RESERVED_MASK = (byte)0x3F; /* 0011 1111 */	

	/**
	 * Lower-case letters sit at indexes 10-15 and upper-case at 16-21, so subtracting 6 maps 'A'
	 * to 10. Reordering this string breaks both hex parsers.
	 */
	public final static String VALID_HEX_CHARACTERS = "0123456789abcdefABCDEF";
	
//	The guid is represented in textual form as two hexadecimal digits (0-F) for each octet, either
//	grouped as <4 octets>-<2 octets>-<2 octets>-<2 octets>-<6 octets> (36 characters) or without dashes.

	/**
	 * This is the namespace guid used when creating the KeyMaster GuidFactory.
	 */
	public static final byte[] KEYMASTER_NAMESPACE_GUID =
		new byte[]{118, 91, -90, 17, -87, -95, 18, 42, -102, -23, 0, 0, -30, -116, 120, 116};
	
	/**
	 * This is the namespace guid used when creating the default GuidFactory.  It is a reserved
	 * KeyMaster namespace id for representing objects of the uri schema type.
	 */
	public static final byte[] URI_SCHEME_NAME_GUID =
		new byte[]{17, 53, (byte)231, (byte)241, 81, 123, 58, 115, (byte)134, (byte)251, (byte)151, (byte)215, (byte)166, (byte)243, 27, 2};
	
	private static GuidFactory fgDefaultGuidFactory;
	
	static {
		// If construction fails with NoSuchAlgorithmException, the default stays null and
		// getDefaultGuidFactory throws instead.
		try {
		  fgDefaultGuidFactory = new GuidFactory(GuidFactory.URI_SCHEME_NAME_GUID);
		} catch(NoSuchAlgorithmException e) {
		  // default factory stays unset; getDefaultGuidFactory reports this
		}
	}
	
	private Guid fNamespaceGuid;
	
	/**
	 * Constructs a factory for the given namespace.
	 * @param namespaceGUID This is the namespace for this GuidFactory.
	 */
	
	public GuidFactory(byte[] namespaceGUID) throws NoSuchAlgorithmException {
		// The namespace bytes are not passed through validateOctets, so any array the Guid
		// constructor accepts becomes the namespace.
		fNamespaceGuid = primCreateGuid(namespaceGUID, true);	    
	}
	
	/**
	 * Creates a static guid from a byte array.
	 * @param guidByteArray The array representing the guid.
	 */
	 
	public Guid createGuid(byte[] guidByteArray) {

		try {
			// Rejects null, a length other than 16, or wrong variant or version bits. An all-zero
			// array is accepted.
			validateOctets(guidByteArray); 
		} catch(IllegalArgumentException illegal) {
			throw illegal;
		}
		return primCreateGuid(guidByteArray, false); 
	}
	
	/**
	 * Generates a namespace specific guid from a name.
	 * @param name The name for this namespace.
	 */
	 
	public Guid createGuid(String name) throws NoSuchAlgorithmException {
		// A fresh digester per call keeps calls independent. The namespace is hashed before the
		// name, so one name gives different guids in different namespaces; swapping the order
		// changes every generated guid.
		MessageDigest md5 = MessageDigest.getInstance(GUID_VERSION_3_ALGORITHM);
		md5.update(fNamespaceGuid.toByteArray()); 	    	
		return primCreateGuid(md5, name);
	}
	
	/**
	 * Creates a static guid from a hexadecimal string representing a guid.
	 * @param guidHexString The hexadecimal string representing the guid. The length of the string must be 36
	 *        and formatted as 8-4-4-4-12 hexadecimal digits separated by hyphens.
	 */

	public Guid createGuidFromHex(String guidHexString) {
		// Checked first so the parser below can index 36 characters without going out of bounds:
		// 32 hex digits plus 4 hyphens.
		if(guidHexString.length() != 36) {
			throw new IllegalArgumentException("String length not valid.");
		}

		char[] buffer = guidHexString.toCharArray();
		int pos = 0;
		int hexCharIndex = 0;
		byte[] octets = new byte[16];
		for(int i = 0; i < octets.length; i++) {
			// Each octet takes two digits, high nibble first: "7F" gives 7 << 4 | 15 = 0x7F.
			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if(hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if(hexCharIndex > 15) {
				hexCharIndex -= 6; // adjust for alpha
			}
			octets[i] = (byte)(hexCharIndex << 4);

			pos++;
			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if(hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if(hexCharIndex > 15) {
				hexCharIndex -= 6; // adjust for alpha
			}
			octets[i] |= (byte)hexCharIndex;
			
			pos++;
			// Hyphens follow octets 3, 5, 7 and 9, where pos reaches 8, 13, 18 and 23, so an octet
			// never spans a hyphen.
			if(pos == 8 || pos == 13 || pos == 18 || pos == 23) {
				if(buffer[pos] != '-') {
					throw new IllegalArgumentException("Hyphens not located in required positions.");
				}
				pos++;
			}
		}

		try {
			validateOctets(octets); 
		} catch(IllegalArgumentException illegal) {
			throw illegal;
		}

		// octets is local to this call, and no other reference to the array exists.
		return primCreateGuid(octets, true); 
	}

	/**
	 * Creates a static guid from a hexadecimal string representing a guid.
	 * @param guidHexString The hexadecimal string representing the guid. The length of the string must be 32
	 *        (hexadecimal digits only) or 35 (two leading and one trailing delimiter character around the digits).
	 */

	public Guid createGuidFromDB(String guidHexString) {
		if(guidHexString.length() != 32 && guidHexString.length() != 35) {
			throw new IllegalArgumentException("String length not valid.");
		}

		char[] buffer = guidHexString.toCharArray();
		int pos = 0;
		int hexCharIndex = 0;
		byte[] octets = new byte[16];
		// With 35 characters, pos moves from 0 to 2 on the first octet, skipping two leading
		// characters without checking them. pos only reaches 34 after the loop ends, so the
		// trailing character is never read.
		for(int i = 0; i < octets.length; i++) {
			// Move past the leading delimiter characters.
			if(guidHexString.length() == 35 && (pos == 0 || pos == 1 || pos == 34)) {
				pos++;
				if(guidHexString.length() == 35 && (pos == 1 || pos == 34)) {
					pos++;					
				}
			}
			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if(hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if(hexCharIndex > 15) {
				hexCharIndex -= 6; // adjust for alpha
			}
			octets[i] = (byte)(hexCharIndex << 4);

			pos++;
			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if(hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if(hexCharIndex > 15) {
				hexCharIndex -= 6; // adjust for alpha
			}
			octets[i] |= (byte)hexCharIndex;
			
			pos++;
		}

		try {
			validateOctets(octets); 
		} catch(IllegalArgumentException illegal) {
			throw illegal;
		}

		return primCreateGuid(octets, true); 
	}

	/**
	 * Creates a static NULL guid.
	 */

	public Guid createNullGuid() {
		// The all-zero array is the one value validateOctets accepts without version and variant
		// bits.
		byte[] octets = new byte[16];
		for(int i = 0; i < octets.length; i++) {
			octets[i] = 0x00;
		}
		return primCreateGuid(octets, true); 
	}
	
	/**
	 * This is the final and only method in the create guid process which creates the representation.
	 * Primitive/Lowest level creation method which constructs an instance of the Guid
	 * @param guidByteArray A valid guid byte array from which the Guid can be constructed
	 */
	
 	protected Guid primCreateGuid(byte[] guidByteArray, boolean adopt) {
		// Every other creation path ends here, so a subclass that overrides this controls the Guid
		// produced.
		return new Guid(guidByteArray, adopt);
	}

	/**
	 * Primitive/Lowest level creation method which constructs a version 3 compliant guid object.
	 * @param md5 The digester to use during the construction.
	 * @param name The name to use in the construction.
	 */
	 
	protected Guid primCreateGuid(MessageDigest md5, String name) throws NoSuchAlgorithmException {
		try {
			// Every Java platform must support UTF-8, so the all-zero fallback below runs only if
			// that encoding is missing.
			md5.update(name.getBytes(CHARACTER_SET));
		} catch(UnsupportedEncodingException e) {
			// this code attempts to create a guid, if the above operation, the md5 digester update fails, 
			// a null guid is returned, otherwise the update worked and below we hope to generate a valid
			// octet that is not null (this should always be the case)
			byte[] octets = new byte[16];
			for(int i = 0; i < octets.length; i++) {
				octets[i] = 0x00;
			}
			return primCreateGuid(octets, true); 
		}		
		// digest() returns 16 bytes and resets md5. Octet 8 keeps its low six bits and gets top
		// bits 10: 0xFF becomes 0x3F, then 0xBF.
		byte[] generatedDigest = md5.digest();

		// force correct 9th octet bits (variant field)
		generatedDigest[8] &= (0xff  & GUID_RESERVED_MASK);
		generatedDigest[8] |= GUID_RESERVED;
		
		// force correct 7th octet bits
  		generatedDigest[6] &= (0xff  & GUID_VERSION_MASK);
  		// The mask above kept the low nibble of octet 6, and this sets the high nibble to 3: 0xA7
  		// becomes 0x07, then 0x37.
  		generatedDigest[6] |= GUID_VERSION_3;
  		
  		return primCreateGuid(generatedDigest, true); 
	}
	/**
	 * Verifies the bit patterns for this octet guid are valid.
	 * An IllegalArgumentException is thrown if not valid, otherwise the Guid is correctly formed and may exist.
	 */

	protected void validateOctets(byte[] octets) { 
	    // Checked before any indexing, so a short array fails with IllegalArgumentException rather
	    // than an index error.
	    if(octets == null || octets.length != 16) {  
			throw new IllegalArgumentException("Byte array null or not 16 bytes long.");
		}
						
		// validate correct 9th octet bits (variant field)
	    if((octets[8] & ~GUID_RESERVED_MASK) != GUID_RESERVED) {
	    	// check if guid is null (all 0x00)
	    	boolean isNull = true;
	    	// Reached only when the variant bits fail; for example, 0xC0 masks to 0xC0, not 0x80.
	    	// An all-zero array returns here and also skips the version test.
	    	for(int i = 0; isNull && i < octets.length; i++) {
	    		if(octets[i] != 0x00) {
	    			isNull = false;
	    		}
	    	}
	    	if(isNull) {
	    		return;
	    	}
	    	
	    	// guid is not null so check bits
			throw new IllegalArgumentException("Reserved variant bits not valid.");
	    }

	    // validate correct 7th octet bits (version field)
   		if((octets[6] & (0xff  & ~GUID_VERSION_MASK)) != GUID_VERSION_3) {
			throw new IllegalArgumentException("Guid version bits not valid.");
		}
	}
	
	/**
	 * Returns the default guid factory for this system.
	 */

	 public static GuidFactory getDefaultGuidFactory() throws NoSuchAlgorithmException {
		// Null when the static initializer failed or after setDefaultGuidFactory(null).
		if(fgDefaultGuidFactory == null) {
		  throw new NoSuchAlgorithmException(GUID_VERSION_3_ALGORITHM);
		}
	    return fgDefaultGuidFactory;
	}

	/**
	 * Sets the default guid factory for this KeyMaster system.
	 * @param defaultGuidFactory This is the factory to use from now on.
	 */
	 
	 public static void setDefaultGuidFactory(GuidFactory defaultGuidFactory) {
		// Every later getDefaultGuidFactory call uses this factory and its namespace, including
		// calls from UUIDGenerator.
		fgDefaultGuidFactory = defaultGuidFactory;
	}
	
	/**
	 * This accessor returns the namespace this factory was constructed with.
	 */

	 public Guid getNamespaceGuid() {
		return fNamespaceGuid;
	}
}
