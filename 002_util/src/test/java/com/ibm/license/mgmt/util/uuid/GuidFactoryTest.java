/*
 * Checks GuidFactory's name-based GUIDs, the text forms they parse from and the inputs they
 * refuse, and that UUIDGenerator returns a fresh identifier on each call. The factory's namespace
 * enters every name-based GUID, so the same name gives the same GUID in one namespace and a
 * different one in another.
 */
package com.ibm.license.mgmt.util.uuid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.license.mgmt.util.TestLogging;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GuidFactoryTest {

    @BeforeAll
    static void logging() throws Exception {
        TestLogging.init();
    }

    @Test
    void nameBasedGuidIsStableAndRoundTripsThroughHex() throws Exception {
        GuidFactory factory = GuidFactory.getDefaultGuidFactory();
        Guid guid = factory.createGuid("host.example");
        String text = guid.toString();

        assertEquals(36, text.length());
        assertEquals(text, factory.createGuid("host.example").toString());
        assertNotEquals(text, factory.createGuid("other.example").toString());
        // Index 14 is the first digit of the third group in the 8-4-4-4-12 text; a 3 there is the
        // version digit of a name-based MD5 UUID.
        assertEquals('3', text.charAt(14));
        assertArrayEquals(guid.toByteArray(), factory.createGuidFromHex(text).toByteArray());
        // createGuidFromDB accepts the 32 hex digits without dashes, bare or wrapped in x'...',
        // and yields the same bytes.
        assertArrayEquals(guid.toByteArray(), factory.createGuidFromDB(text.replace("-", "")).toByteArray());
        assertArrayEquals(guid.toByteArray(), factory.createGuidFromDB("x'" + text.replace("-", "") + "'").toByteArray());
        String generated = UUIDGenerator.generateIdentifier("seed");
        assertEquals(36, generated.length());
        // The same seed still gives a different identifier on each call.
        assertNotEquals(generated, UUIDGenerator.generateIdentifier("seed"));
    }

    @Test
    void namespaceAndBadInputs() throws Exception {
        GuidFactory factory = GuidFactory.getDefaultGuidFactory();
        GuidFactory other = new GuidFactory(GuidFactory.KEYMASTER_NAMESPACE_GUID);
        assertNotEquals(factory.createGuid("a").toString(), other.createGuid("a").toString());
        assertEquals("00000000-0000-0000-0000-000000000000", factory.createNullGuid().toString());

        // Input that is too short is refused, as is 36-character text with its first dash
        // misplaced after 13 digits, and even this evenly filled value in the canonical layout.
        assertThrows(IllegalArgumentException.class, () -> factory.createGuidFromHex("1234"));
        assertThrows(IllegalArgumentException.class,
                () -> factory.createGuidFromHex("0000000000000-0000-0000-000000000000"));
        assertThrows(IllegalArgumentException.class,
                () -> factory.createGuidFromHex("11111111-1111-1111-1111-111111111111"));
        // A GUID is 16 bytes, so a 15-byte array is refused.
        assertThrows(IllegalArgumentException.class, () -> factory.createGuid(new byte[15]));
    }
}
