/*
 * Checks XmlUtil.validate against a small schema written to a temporary file and passed by its
 * file URI, and checks the entity escaping done by XmlUtil.convert. TestLogging.init runs once
 * before any test.
 */
package com.ibm.license.mgmt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

class XmlUtilTest {

    /**
     * The schema puts host in the urn:test namespace with a single cpus child that must be a
     * positive integer, so "four" fails type validation.
     */
    private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'"
            + " targetNamespace='urn:test' xmlns='urn:test' elementFormDefault='qualified'>"
            + "<xs:element name='host'><xs:complexType><xs:sequence>"
            + "<xs:element name='cpus' type='xs:positiveInteger'/>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

    @BeforeAll
    static void logging() throws Exception {
        TestLogging.init();
    }

    @Test
    void validateAcceptsAValidDocumentAndReportsAnInvalidOne(@TempDir Path dir) throws Exception {
        Path xsd = Files.writeString(dir.resolve("host.xsd"), XSD);
        String schema = xsd.toUri().toString();

        XmlUtil.validate(stream("<host xmlns='urn:test'><cpus>4</cpus></host>"), "urn:test", schema);
        SAXParseException e = assertThrows(SAXParseException.class,
                () -> XmlUtil.validate(stream("<host xmlns='urn:test'><cpus>four</cpus></host>"), "urn:test", schema));
        // validate reports the violation by throwing SAXParseException, whose line number points
        // into the one-line document.
        assertEquals(1, e.getLineNumber());

        // convert turns <, & and double quotes into entities, each & on its own, so "&&" becomes
        // two &amp;.
        assertEquals("a &lt; b &amp;&amp; &quot;c&quot;", XmlUtil.convert("a < b && \"c\""));
    }

    private static ByteArrayInputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
