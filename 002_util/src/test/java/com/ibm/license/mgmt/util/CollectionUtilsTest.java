/*
 * Checks that CollectionUtils.toMap builds a map from entry pairs in argument order, so a later
 * pair for a repeated key replaces the earlier value.
 */
package com.ibm.license.mgmt.util;

import static com.ibm.license.mgmt.util.CollectionUtils.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CollectionUtilsTest {

    @Test
    void toMapKeepsTheLastValueOfARepeatedKey() {
        Map<String, Integer> map = CollectionUtils.toMap(entry("a", 1), entry("b", 2), entry("a", 3));
        assertEquals(Map.of("a", 3, "b", 2), map);
    }
}
