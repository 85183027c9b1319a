/*
 * Builds small zip archives with java.util.zip, runs them through ZipFileParser and checks the
 * result both by reading the saved archive back and by scanning the raw bytes of its central
 * directory. The first test gives entries that match a regular expression a Unix mode and saves a
 * copy; the second reads the end-of-central-directory record of an archive with no entries.
 * TestLogging must have set up LoggingHandler before parser asks it for a tracer.
 */
package com.ibm.license.mgmt.util.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.TestLogging;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipFileParserTest {

    @BeforeAll
    static void logging() throws Exception {
        TestLogging.init();
    }

    private static ZipFileParser parser(String path) {
        return new ZipFileParser(LoggingHandler.getInstance().getTracer(ZipFileParserTest.class), path);
    }

    @Test
    void setUnixPermissionChangesTheStoredModeAndSaveAsKeepsEntries(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("in.zip");
        // Names are written as ISO-8859-1, so é is stored as the single byte 0xE9; the saved file
        // is opened with the same charset to find that entry again.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()), StandardCharsets.ISO_8859_1)) {
            out.putNextEntry(new ZipEntry("bin/run.sh"));
            out.write("echo hi".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("text".getBytes(StandardCharsets.UTF_8));
            // a name whose bytes are no valid UTF-8
            out.putNextEntry(new ZipEntry("caf\u00e9.txt"));
            out.write("menu".getBytes(StandardCharsets.UTF_8));
        }
        ZipFileParser parser = parser(zip.toString());
        parser.read();
        // Only bin/run.sh matches the pattern; the mode string is octal, so 755 means rwxr-xr-x.
        parser.setUnixPermission("bin/.*\\.sh", "755");
        Path saved = dir.resolve("out.zip");
        assertTrue(parser.saveAs(saved.toString()));

        try (ZipFile file = new ZipFile(saved.toFile(), StandardCharsets.ISO_8859_1)) {
            assertEquals("echo hi", new String(file.getInputStream(file.getEntry("bin/run.sh")).readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("text", new String(file.getInputStream(file.getEntry("readme.txt")).readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("menu", new String(file.getInputStream(file.getEntry("caf\u00e9.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        // The mask keeps the nine permission bits: the matched entry shows 0755, while the
        // unmatched one keeps 0.
        assertEquals(0755, readMode(saved, "bin/run.sh") & 0777);
        assertEquals(0, readMode(saved, "readme.txt") & 0777);
    }

    /** The upper 16 bits of the entry's external attributes, read from the central directory. */
    private static long readMode(Path zip, String name) throws Exception {
        byte[] data = java.nio.file.Files.readAllBytes(zip);
        byte[] key = name.getBytes(StandardCharsets.UTF_8);
        // Each central directory header starts with the signature bytes 50 4B 01 02 and has a
        // 46-byte fixed part followed by the file name, so i + 46 is where the name begins.
        for (int i = 0; i + 46 < data.length; i++) {
            if (data[i] == 0x50 && data[i + 1] == 0x4b && data[i + 2] == 1 && data[i + 3] == 2
                    && new String(data, i + 46, key.length, StandardCharsets.UTF_8).equals(name)) {
                // The external attributes are 4 little-endian bytes at offset 38, so bytes 40 and
                // 41 are their upper 16 bits, where the Unix mode is kept.
                return ((data[i + 40] & 0xFF) | ((data[i + 41] & 0xFF) << 8));
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void findEOCDReadsTheRecordOfAnEmptyZip(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("empty.zip");
        // Closing a stream with no entries writes only the end-of-central-directory record, so
        // disk number, record count and directory offset all read 0.
        new ZipOutputStream(new FileOutputStream(zip.toFile())).close();
        ZipFileParser.ZipSectionEOCD eocd = parser(zip.toString()).findEOCD();
        assertEquals(0, eocd.getNumberOfThisDisk());
        assertEquals(0, eocd.getTotalNumberOfCentralDirectoryRecords());
        assertEquals(0, eocd.getOffsetOfStartOfCentralDirectory());
    }
}
