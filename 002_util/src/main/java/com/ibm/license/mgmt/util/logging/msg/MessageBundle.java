package com.ibm.license.mgmt.util.logging.msg;

import com.ibm.license.mgmt.util.exceptions.LoggerException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the utility class to read all the Tivoli error
 * resource file for all the products.
 */
public class MessageBundle {

    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001, 2013. All rights reserved.";

    /**
     * Sized from IMessageTypes.types, with one bundle name per message type index.
     */
    public static final String[] BUNDLES =
        new String[IMessageTypes.types.length];

    /**
     * Compared case-insensitively with Locale.toString(), so entries use the language_COUNTRY
     * form. For example, en_US matches Locale.US, but en_GB is not listed and maps to en_US.
     */
    public static final String[] SUPPORTED_LOCALES =
        {
            "en_US",
            "de",
            "es",
            "fr",
            "it",
            "ja",
            "ko",
            "ar",
            "pt_BR",
            "zh_CN",
            "zh_TW"};

    private static final Locale defaultLocale = Locale.US;

    private String[] selectedBundleNames;
    private ResourceBundle[] selectedResources;
    private Locale locale;
	
	
/**
 * Constructor that create the resource bundles to be used to produce
 * messages in the given locale
 * 
 * @param bundleSet the name of all bundle which will be read
 * @param locale the locale of the bundle to be read
 * @exception LoggerException if something goes wrong
 */
public MessageBundle(String[] bundleSet, Locale locale)
	throws LoggerException{
		
	selectedBundleNames = bundleSet;

    // When no entry matches, i ends at SUPPORTED_LOCALES.length.
    int i=0;
    while (i < SUPPORTED_LOCALES.length &&
		!locale.toString().equalsIgnoreCase(SUPPORTED_LOCALES[i]))
        i++;
	
    if (i == SUPPORTED_LOCALES.length)
        // The requested locale is not supported, set to default
        this.locale = defaultLocale;
    else
        this.locale = locale;
	
    // Bundles are loaded for the locale passed in. this.locale only sets the locale used when
    // formatting arguments.
    retrieveResourceBundle(locale);
}
/**
 * Gets the resource bundles to be used to produce messages
 * 
 * @param locale the locale which should be used
 * @exception LoggerException if something goes wrong
 */
private void retrieveResourceBundle(Locale locale) 
	throws LoggerException {
  
    // bundleSet must list the error, warning and information bundles in that order, because
    // formatMessage indexes this array by message type.
    selectedResources = new ResourceBundle[selectedBundleNames.length];
  
    // Load all required resources.
    for (int i = 0; i < selectedBundleNames.length; ++i) {
        try {
            selectedResources[i] =
                ResourceBundle.getBundle(selectedBundleNames[i], locale);
        } 
        catch (MissingResourceException e) {
            // Only the country is compared, so a failure for any locale with country US ends the
            // retry with INTERNAL_ERROR.
            if (locale.getCountry().equals(defaultLocale.getCountry()))
                // Already on the default country, give up so the recursion ends.
                throw new LoggerException(IErrorCodes.INTERNAL_ERROR);
            // The locale is invalid, try again using the default one
            retrieveResourceBundle(defaultLocale);
        }
    }
}
/**
 * Constructor that create the resource bundles to be used to produce
 * messages in the given locale
 * 
 * @param bundleSet the names of all the bundle to be loaded
 * @param locale the locale of the bundle to be loaded
 * @exception LoggerException if something goes wrong
 */
public MessageBundle(String[] bundleSet, String locale)
    throws LoggerException {
    // parseLocale throws LoggerException for any string that is not 2 or 5 characters long.
    this(bundleSet, parseLocale(locale));
}
/**
 * Gets the formatted text of a message
 * 
 * @return the formatted message, or null if it cannot be found
 */
public String getText(String messageId, Object[] args) {
    return formatMessage(messageId, args);
}
/**
 * Gets names of the resource bundles which will be used
 * 
 * @return the requested resource bundle names
 */
public String[] getSelectedBundleNames() {
    return selectedBundleNames;
}
/**
 * Format a message
 * 
 * @param messageId the message identifier to be retrieved
 * @param msgArgs an optional list of message arguments
 * @return the formatted message, or null if it cannot be found
 */
private String formatMessage(String messageId, Object[] msgArgs) {

    int bundleIndex = 0;
    while (bundleIndex < IMessageTypes.types.length &&
        !messageId.endsWith(IMessageTypes.types[bundleIndex]))
        bundleIndex++;

    // An id ending in none of the type letters gives null rather than an exception.
    if (bundleIndex == IMessageTypes.types.length)
        return null;

    String bundleKey = messageId;

    String messagePattern;
    try {
        messagePattern =
            selectedResources[bundleIndex].getString(bundleKey);
    } 
    catch(MissingResourceException ex) {
        // A missing key also gives null, so callers must handle a null text.
        return null;
    }

    String messageFormatted;
    // Without arguments the pattern is returned as stored, so quotes and braces in it are not
    // processed by MessageFormat.
    if (msgArgs != null) {
        MessageFormat msgFormatter = new MessageFormat(messagePattern);
        msgFormatter.setLocale(locale);
        messageFormatted = msgFormatter.format(msgArgs);
    } 
    else 
        messageFormatted = messagePattern;

    return messageFormatted;

}
/**
 * Gets the current locale for this set of bundles
 * 
 * @return the bundles current locale
 */
public Locale getLocale() {
    return locale;
}
/**
 * This method takes a String that represents a java.util.Locale (in
 * YY_CC or YY form) and converts it into a Locale object.
 *
 * @param in a locale name (i.e. java.util.Locale.toString())
 * @return A Locale object with a value equivalent to in
 * @exception LoggerException if something goes wrong
 */
public static Locale parseLocale(String in) 
	throws LoggerException {
    // A null input throws NullPointerException here.
    int len = in.length();
	
    String ln = "";
    String cn = "";
    switch (len) {
	    case 2:
	        ln = in.substring(0, 2);
	        cn = "";
	        break;
	    // The character at index 2 is skipped without a check, so pt_BR and pt-BR both give
	    // language pt and country BR.
	    case 5:
	        ln = in.substring(0, 2);
	        cn = in.substring(3, 5);
	        break;
	    // Any other length, such as a locale with a variant like en_US_POSIX, raises
	    // INTERNAL_ERROR with the input as its parameter.
	    default:
			Object[] internalParameters = {in};
	        throw new LoggerException(IErrorCodes.INTERNAL_ERROR, internalParameters);
    }
	
    return new Locale(ln, cn);
}
/**
 * Returns a list of all the locales which this internationalization object
 * will allow you to use.
 *
 * @return String A comma separated list of all the supported locales, in
 *         YY_CC or YY form.
 */
public static String getSupportedLocalesAsString() {
    // The capacity is only a starting size. For example, 11 locales reserve 44 characters, and the
    // buffer grows as needed.
    StringBuffer s = new StringBuffer(SUPPORTED_LOCALES.length * 4);
    for (int i = 0; i < SUPPORTED_LOCALES.length; i++) {
        if (i != 0)
            s.append(", ");
        s.append(SUPPORTED_LOCALES[i]);
    }
    return s.toString();
}
}
