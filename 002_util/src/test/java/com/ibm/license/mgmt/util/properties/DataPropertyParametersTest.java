/*
 * Checks that toString reports the current child, which is the node's own id until
 * addChildProperty is called and then the added child's id, and that printAll runs over the
 * two-node tree once TestLogging has set up logging.
 */
package com.ibm.license.mgmt.util.properties;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.TestLogging;
import com.ibm.license.mgmt.util.properties.dto.DataPropertyParameters;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataPropertyParametersTest {

    @BeforeAll
    static void logging() throws Exception {
        TestLogging.init();
    }

    @Test
    void aTreePrintsThroughToString() {
        DataPropertyParameters root = new DataPropertyParameters();
        root.setId(1);
        DataPropertyParameters child = new DataPropertyParameters();
        child.setId(2);
        assertTrue(root.toString().contains(";currentChild=1;"), root.toString());
        root.addChildProperty(child);
        assertTrue(root.toString().contains(";currentChild=2;"), root.toString());
        root.printAll();
    }
}
