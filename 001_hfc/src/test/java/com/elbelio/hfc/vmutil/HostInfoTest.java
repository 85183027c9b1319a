/*
 * Checks how HFCVMUtil.main reads host details and the exact message printed for each kind of
 * mistake. The details come either as the first four words or from vmutil.conf in a directory
 * named by a system property. runWithConf writes the given first line to the file, or leaves the
 * file absent when given null. Clearing the property after each test returns later runs to inline
 * host details.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Host information inline or from vmutil.conf, and the errors a user sees for each. */
class HostInfoTest {

	private static final String KEY = "com.elbelio.hfc.vmutil.confpath";
	private static final String SYNTAX = "Invalid syntax. Use -h to show the usage.";

	@TempDir
	Path dir;

	@AfterEach
	void clear() {
		System.clearProperty(KEY);
	}

	private String runWithConf(String firstLine, String... args) throws Exception {
		if (firstLine != null) {
			Files.writeString(dir.resolve("vmutil.conf"), firstLine);
		}
		System.setProperty(KEY, dir.toString() + "/");
		return VMUtilRun.run(args).trim();
	}

	@Test
	void confFileFormatErrors() throws Exception {
		String conf = dir + "/vmutil.conf";
		// A missing file reads as Read Error and an empty one as NULL. A line lacking ignorecert
		// echoes the whole line, while a misnamed key or a bad ignorecert value names that key.
		// The value no is accepted.
		assertEquals("Invalid host information file " + conf + ": Read Error", runWithConf(null, "-h"));
		assertEquals("Invalid host information file " + conf + ": NULL", runWithConf("", "-h"));
		assertEquals("Invalid host information file " + conf + ": Format Error:ipaddr=h username=u password=p",
				runWithConf("ipaddr=h username=u password=p", "-h"));
		assertEquals("Invalid host information file " + conf + ": Format Error:username",
				runWithConf("ipaddr=h user=u password=p ignorecert=no", "-h"));
		assertEquals("Invalid host information file " + conf + ": Format Error:ignorecert",
				runWithConf("ipaddr=h username=u password=p ignorecert=true", "-h"));
		assertTrue(runWithConf("ipaddr=h username=u password=p ignorecert=no", "-h").startsWith("Usage:"));
	}

	@Test
	void inlineHostInfoAndCommandSyntax() throws Exception {
		// The same syntax message appears for host details without a command, an ignorecert word
		// other than yes or no, an unknown option, and an extra word after -h.
		assertEquals(SYNTAX, VMUtilRun.run().trim());
		assertEquals(SYNTAX, VMUtilRun.run("127.0.0.1", "root", "pw", "yes").trim());
		assertEquals(SYNTAX, VMUtilRun.run("127.0.0.1", "root", "pw", "maybe", "-h").trim());
		assertEquals(SYNTAX, VMUtilRun.run("127.0.0.1", "root", "pw", "yes", "-x").trim());
		assertEquals(SYNTAX, VMUtilRun.run("127.0.0.1", "root", "pw", "yes", "-h", "all").trim());
		// "-is -p all" goes to the isolation thresholds; "-is" alone would refuse "-p" as syntax
		assertFalse(VMUtilRun.run("127.0.0.1", "root", "pw", "yes", "-is", "-p", "all").contains(SYNTAX));
	}
}
