/*
 * Exercises the static helpers of the util package with plain JUnit assertions: string trimming
 * and truncation, concatenation round trips, length and character validation, null-aware equality
 * and comparison, reflection over private superclass members, parent-directory and separator
 * handling, and URL and address parsing. Each test builds its inputs inline and shares no state
 * with the others. The file-system test takes a JUnit temporary directory, so its paths are real
 * but disposable. The network test uses only literal addresses and localhost.
 */
package com.ibm.license.mgmt.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.commons.PartNumberDetails;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpersTest {

    @Test
    void stringsAndText() {
        assertEquals("a b c", StringUtil.trimAndRemoveDuplicatedSpaces("  a \t\n b   c "));
        // subsrt keeps at most the given number of leading characters: "abcdef" with 3 gives
        // "abc", a shorter string comes back whole, and null stays null.
        assertEquals("abc", StringUtil.subsrt("abcdef", 3));
        assertEquals("ab", StringUtil.subsrt("ab", 5));
        assertNull(StringUtil.subsrt(null, 2));
        assertFalse(StringUtil.isNotBlank(" \t"));
        // getCommonPrefixSize counts matching leading characters: 3 for abc and abcde, 1 for ax
        // and ay, and 0 when the first text is null.
        assertEquals(3, TextUtil.getCommonPrefixSize("abc", "abcde"));
        assertEquals(1, TextUtil.getCommonPrefixSize("ax", "ay"));
        assertEquals(0, TextUtil.getCommonPrefixSize(null, "a"));

        String[] parts = { "vendor", "brand", "model" };
        assertEquals("vendor, brand, model", SlmUtil.concatenate(parts));
        // concatenate joins the parts with ", " and deconcatenate splits them again, so the round
        // trip gives back the same three parts.
        assertArrayEquals(parts, SlmUtil.deconcatenate(SlmUtil.concatenate(parts)));
        // The separator given to deconcatenate is written as the regular expression \\| for a
        // literal pipe, matching the "|" given to concatenate.
        assertArrayEquals(parts, SlmUtil.deconcatenate("\\|", SlmUtil.concatenate(10, "|", parts)));
        assertEquals("[1, 2, 3]", ArrayToString.arrayToString(new long[] {1, 2, 3}));
        // An empty array prints as [], while a null array gives null rather than the text "null";
        // the cast selects the int[] overload.
        assertEquals("[]", ArrayToString.arrayToString(new int[0]));
        assertNull(ArrayToString.arrayToString((int[]) null));
    }

    @Test
    void validationEqualityAndComparison() {
        assertFalse(ValidationUtil.checkLength("", 10));
        // Two spaces pass a length range of 1 to 2 when the last flag is true, while "abc" fails
        // the same range.
        assertTrue(ValidationUtil.checkLength("  ", 1, 2, true));
        assertFalse(ValidationUtil.checkLength("abc", 1, 2));
        assertTrue(ValidationUtil.containsNotAllowedCharacters("a<b"));
        // A null text counts as containing disallowed characters, just as "a<b" does, while
        // ordinary words and spaces do not.
        assertTrue(ValidationUtil.containsNotAllowedCharacters(null));
        assertFalse(ValidationUtil.containsNotAllowedCharacters("plain text"));

        assertTrue(EqualsUtil.areEqual(null, null));
        assertFalse(EqualsUtil.areEqual("a", null));
        assertTrue(EqualsUtil.areEqualIgnoreCase("ABC", "abc"));
        // areEquals compares the lists without regard to order, and a null list differs from a
        // non-null one.
        assertTrue(EqualsUtil.areEquals(Arrays.asList("a", "b"), Arrays.asList("b", "a")));
        assertFalse(EqualsUtil.areEquals(Arrays.asList("a"), null));
        // getPos places a date against the range 10 to 20: 5 gives BEFORE, and the end 20 itself
        // gives INCLUDES, so the upper bound is inclusive.
        assertEquals(EqualsUtil.BEFORE, EqualsUtil.getPos(new java.util.Date(10), new java.util.Date(20), new java.util.Date(5)));
        assertEquals(EqualsUtil.INCLUDES, EqualsUtil.getPos(new java.util.Date(10), new java.util.Date(20), new java.util.Date(20)));
        // compare orders null before any value and treats two nulls as equal; false sorts before
        // true, and negative doubles and floats keep numeric order, so -1.0 against -2.0 gives 1.
        assertEquals(-1, CompareUtil.compare((Comparable) null, "a"));
        assertEquals(1, CompareUtil.compare("a", (Comparable) null));
        assertEquals(0, CompareUtil.compare((Comparable) null, (Comparable) null));
        assertEquals(-1, CompareUtil.compare(false, true));
        assertEquals(1, CompareUtil.compare(2.0, 1.0));
        assertEquals(1, CompareUtil.compare(-1.0, -2.0));
        assertEquals(-1, CompareUtil.compare(-2f, -1f));

        // Two PartNumberDetails with nothing set are equal and hash alike, while setting only the
        // description makes them differ.
        PartNumberDetails unset = new PartNumberDetails();
        PartNumberDetails described = new PartNumberDetails();
        described.setDescription("d");
        assertTrue(unset.equals(new PartNumberDetails()));
        assertFalse(unset.equals(described));
        assertEquals(new PartNumberDetails().hashCode(), unset.hashCode());

        assertEquals(1, BooleanUtil.toShort(true));
        assertFalse(BooleanUtil.isTrue(null));
    }

    /**
     * Base holds a private field and a private method that Derived inherits but cannot reach
     * directly, so the reflection helpers must search superclasses.
     */
    static class Base {
        private int hidden = 1;

        private String twice(String s, int n) {
            return s.repeat(n);
        }
    }

    static class Derived extends Base {
    }

    @Test
    void reflectionReachesPrivateMembersOfSuperclasses() throws Exception {
        Derived target = new Derived();
        // setVariable takes the value before the field name, and the lookup falls through Derived
        // to the private field of Base.
        ReflectionUtils.setVariable(target, 5, "hidden");
        assertEquals(5, ReflectionUtils.getVariable(target, "hidden"));
        // The types are given as Integer.class while twice takes an int, and the call still
        // succeeds, so the lookup matches the wrapper to the primitive; with only String.class
        // there is no one-argument twice and NoSuchMethodException follows.
        assertEquals("abab", ReflectionUtils.invokeMethod(target, new Object[] {"ab", 2}, "twice",
                new Class[] {String.class, Integer.class}));
        assertThrows(NoSuchMethodException.class,
                () -> ReflectionUtils.invokeMethod(target, new Object[] {"ab"}, "twice", new Class[] {String.class}));
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.setVariable(target, 1, "none"));
    }

    @Test
    void fileSystemPaths(@TempDir Path dir) {
        String folder = dir.toString() + File.separator;
        File file = new File(folder + "data.txt");
        // toParentDirectory keeps the trailing separator: a file gives its folder, a folder ending
        // in a separator gives the folder above, and a bare name with no separator comes back
        // unchanged.
        assertEquals(folder, FileSystemUtils.toParentDirectory(file.getPath()));
        assertEquals(dir.getParent().toString() + File.separator, FileSystemUtils.toParentDirectory(folder));
        assertEquals("name", FileSystemUtils.toParentDirectory("name"));
        // toSystemPath turns forward slashes into the platform separator, so the expected text
        // depends on the operating system.
        assertEquals(File.separatorChar == '/' ? "a/b" : "a\\b", FileSystemUtils.toSystemPath("a/b"));
    }

    @Test
    void networkOnLiteralAddressesAndLocalhost() throws Exception {
        NetworkUtility network = new NetworkUtility();
        // The host comes back as written and the port as text; an https URL without a port gives
        // 443, and text that is not a URL throws MalformedURLException.
        assertEquals("127.0.0.1", network.resolveIPFromURL("http://127.0.0.1:9080/ws"));
        assertEquals("9080", network.resolvePortFromURL("http://127.0.0.1:9080/ws"));
        assertEquals("443", network.resolvePortFromURL("https://localhost/ws"));
        assertThrows(java.net.MalformedURLException.class, () -> network.resolvePortFromURL("no url"));
        assertEquals("127.0.0.1", AddressIpUtil.normalizeIp("127.0.0.1"));
        // normalizeIp keeps the address after the slash of a "host/address" form and writes IPv6
        // in full, so ::1 becomes 0:0:0:0:0:0:0:1.
        assertEquals("203.0.113.12", AddressIpUtil.normalizeIp("host.example/203.0.113.12"));
        assertEquals("0:0:0:0:0:0:0:1", AddressIpUtil.normalizeIp("::1"));
        // localhost may resolve to either loopback address depending on the machine, so both are
        // accepted.
        assertTrue(AddressIpUtil.normalizeIp("localhost").matches("127\\.0\\.0\\.1|0:0:0:0:0:0:0:1"));
    }
}
