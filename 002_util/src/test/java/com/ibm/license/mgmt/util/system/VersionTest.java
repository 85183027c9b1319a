/*
 * Checks Version's comparison of dotted version strings, the mapping of release strings to its
 * named constants and the zero-padding of versions to four parts.
 */
package com.ibm.license.mgmt.util.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void compareAndMapVersions() {
        // Parts compare as numbers, so 10 beats 9; "7.5" ranks below "7.5.0", while surrounding
        // blanks and an empty part make " 7.5 " equal "7..5".
        assertEquals(1, Version.compareVersion("7.10", "7.9"));
        assertEquals(-1, Version.compareVersion("7.5", "7.5.0"));
        assertEquals(0, Version.compareVersion(" 7.5 ", "7..5"));
        assertEquals(-1, Version.compareVersion("10a", "9a"));
        assertEquals(0, Version.compareCurrentVersion(Version.CURRENT_VERSION));
        assertEquals(1, Version.compareCurrentVersion("8.0"));

        // Null maps to the current version; a string with no mapping comes back trimmed.
        assertEquals(Version.CURRENT_VERSION, Version.getVersionMapping(null));
        assertEquals(Version.VERSION_2_2, Version.getVersionMapping("2.3"));
        assertEquals(Version.VERSION_2_3_2, Version.getVersionMapping("2.3.0.20"));
        assertEquals(Version.VERSION_7_2_1, Version.getVersionMapping("7.2.1.5"));
        assertEquals(Version.VERSION_7_5_0_10, Version.getVersionMapping("7.5.0.100"));
        assertEquals("9.0", Version.getVersionMapping(" 9.0 "));

        assertEquals("7.5.0.0", Version.addDigits("7.5"));
        assertEquals("7.5.1.0", Version.addDigits("7.5.1"));
        assertEquals("7.5.1.2", Version.addDigits("7.5.1.2"));
    }
}
