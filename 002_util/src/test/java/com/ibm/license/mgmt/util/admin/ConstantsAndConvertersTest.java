package com.ibm.license.mgmt.util.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.constants.AggrProductType;
import com.ibm.license.mgmt.util.constants.ModuleType;
import com.ibm.license.mgmt.util.converters.CpuThresholdToCITParamConverter;
import com.ibm.license.mgmt.util.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.util.properties.business.Platform;
import com.ibm.license.mgmt.util.vmmanager.VMManagerConstants.VMManagerType;

import org.junit.jupiter.api.Test;

class ConstantsAndConvertersTest {

    @Test
    void processorQualifiers() {
        ProcessorValue value = ProcessorValue.parseQualifier("Intel|Xeon||E5", null, "|");
        assertEquals("Intel", value.getVendor());
        assertEquals("Xeon", value.getBrand());
        assertEquals("", value.getType());
        assertEquals("E5", value.getModel());
        assertEquals("Any", ProcessorValue.parseQualifier("Intel\u0007Xeon\u0007x86\u0007E5", "Any").getBrand());
        assertEquals(new ProcessorValue(9L, "intel", "XEON", "", "e5", 100L), value);
        assertSame(ProcessorValue.UNKVALUE, ProcessorValue.parseQualifier("||", "Any", "|"));
        assertNull(ProcessorValue.parseQualifier(null, null));
    }

    @Test
    void platformsReasonsAndTypes() {
        assertTrue(Platform.isX86("amd64"));
        assertFalse(Platform.isX86("ppc64"));
        assertFalse(Platform.isX86(null));
        Platform.setAdditionalX86("i86pc");
        assertTrue(Platform.isX86("I86PC"));
        Platform.setAdditionalX86(null);
        assertFalse(Platform.isX86("i86pc"));
        assertTrue(Platform.isCluster("cluster"));
        assertFalse(Platform.isCluster(null));

        assertSame(ExclusionReason.incompleteWCA, ExclusionReason.valueOf("incomplete_wca"));
        assertSame(ExclusionReason.maintenance, ExclusionReason.valueOf(101));
        assertNull(ExclusionReason.valueOf("incompleteWCA"));
        assertNull(ExclusionReason.valueOf(50));

        assertNotEquals(ModuleType.WIN_MULTI_STRING, ModuleType.WIN_EXPAND_STRING);
        assertSame(AggrProductType.RVU, AggrProductType.getByDbValue(2));
        assertThrows(IllegalArgumentException.class, () -> AggrProductType.getByDbValue(3));
        assertSame(VMManagerType.VMWARE_V_SPHERE, VMManagerType.findByNum(2));
        assertThrows(IllegalArgumentException.class, () -> VMManagerType.findByNum(4));
    }

    @Test
    void cpuThresholdParameters() {
        CpuThresholdToCITParamConverter converter = new CpuThresholdToCITParamConverter();
        assertEquals("30:2:250:750", converter.buildSWScanParameter(25));
        assertEquals("50:2:1000:0", converter.buildSWScanParameter(150));
        assertEquals("100:2:0:1000", converter.buildFSScanParameter(-5));
    }
}
