/*
 * Checks MessageBundle lookups and locale handling against the test bundle, and that MessageImpl
 * and the ITAMException subclasses carry a message's code, type letter and parameters. getText
 * returns the formatted text, or null for an id it cannot resolve, rather than throwing; a bundle
 * that cannot be loaded or a locale tag that cannot be parsed is refused with LoggerException.
 */
package com.ibm.license.mgmt.util.logging.msg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.license.mgmt.util.exceptions.ITAMException;
import com.ibm.license.mgmt.util.exceptions.LoggerException;
import com.ibm.license.mgmt.util.exceptions.OidManagerException;
import com.ibm.license.mgmt.util.exceptions.UuidManagerException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class MessagesAndExceptionsTest {

    private static final String BUNDLE = "com.ibm.license.mgmt.util.TestMessages";
    private static final String[] BUNDLES = { BUNDLE, BUNDLE, BUNDLE };

    @Test
    void bundleTextsWithLocaleFallback() throws Exception {
        // TST0001E is formatted with its argument, and TST0002I needs none, so null is passed for
        // it.
        MessageBundle english = new MessageBundle(BUNDLES, Locale.US);
        assertEquals("Component db failed.", english.getText("TST0001E", new Object[] {"db"}));
        assertEquals("Started.", english.getText("TST0002I", null));
        assertNull(english.getText("TST0003I", null));
        assertNull(english.getText("TST0001X", null));

        // Built from a locale string: TST0002I has a French text, while TST0001E falls back to the
        // same text as in English.
        MessageBundle french = new MessageBundle(BUNDLES, "fr");
        assertEquals("D\u00e9marr\u00e9.", french.getText("TST0002I", null));
        assertEquals("Component x failed.", french.getText("TST0001E", new Object[] {"x"}));
        // an unsupported locale formats in the default one
        assertEquals(Locale.US, new MessageBundle(BUNDLES, "xx").getLocale());
        // parseLocale splits language and country at the hyphen, so "pt-BR" gives language pt and
        // country BR; a three-part tag is refused.
        assertEquals(new Locale("pt", "BR"), MessageBundle.parseLocale("pt-BR"));
        assertThrows(LoggerException.class, () -> MessageBundle.parseLocale("en_US_POSIX"));
        assertThrows(LoggerException.class, () -> new MessageBundle(new String[] {"no.such.Bundle"}, Locale.US));
    }

    @Test
    void exceptionsCarryTheirCodeAndArguments() {
        // The type letter is the last character of the id, so "CODDB3016E" gives "E"; the
        // parameters come back as they were passed.
        ITAMException e = new OidManagerException("CODDB3016E", new Object[] {"LIC.X"});
        assertEquals("CODDB3016E", e.getErrorCode());
        assertEquals("E", e.getImplementation().getType());
        assertArrayEquals(new Object[] {"LIC.X"}, e.getImplementation().getTextParameters());

        // Wrapping another ITAMException keeps its code and parameters.
        UuidManagerException wrapped = new UuidManagerException(e);
        assertEquals("CODDB3016E", wrapped.getErrorCode());
        assertArrayEquals(new Object[] {"LIC.X"}, wrapped.getImplementation().getTextParameters());
        // an id with no type letter counts as an error
        assertEquals("E", new MessageImpl("ABC0001", null).getType());
        assertEquals("W", new MessageImpl("ABC0001W", null).getType());
    }
}
