package com.elbelio.hfc.vmutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.sentrysoftware.wbem.sblim.cimclient.LogAndTraceManager;

import standin.esxihost.EsxiHost;

/** Every command of hfcvmutil, run through HFCVMUtil.main against the stand-in host. */
class CommandsTest {

	/**
	 * These four values are the host details in the order main reads them, ahead of the command
	 * words. The fourth is the certificate flag, which the conf-file test writes as
	 * ignorecert=yes.
	 */
	private static final String[] HOST = { "127.0.0.1", "root", "secret", "yes" };

	/**
	 * The started flag and the synchronized setup keep a second EsxiHost from being constructed if
	 * setup runs again in the same JVM. Only the act of constructing it matters, so the object
	 * itself is not kept.
	 */
	private static boolean started;

	@BeforeAll
	static synchronized void startHost() throws Exception {
		if (!started) {
			new EsxiHost("root", "secret");
			started = true;
		}
	}

	/**
	 * Gives empty input, so commands that would prompt are called here with force.
	 */
	private static String hfc(String... command) {
		return hfcAnswering("", command);
	}

	private static String hfcAnswering(String answer, String... command) {
		// Builds HOST followed by the command words; for "-p" "all" the array has six entries.
		String[] args = new String[HOST.length + command.length];
		System.arraycopy(HOST, 0, args, 0, HOST.length);
		System.arraycopy(command, 0, args, HOST.length, command.length);
		return VMUtilRun.runAnswering(answer, args);
	}

	@Test
	void confFileGivesTheHostAndAWrongPasswordFails(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("vmutil.conf"), "ipaddr=127.0.0.1 username=root password=secret ignorecert=yes\n");
		// The conf path is a directory with a trailing slash. Clearing it in finally sends later
		// runs back to host details given inline.
		System.setProperty("com.elbelio.hfc.vmutil.confpath", dir + "/");
		try {
			assertTrue(VMUtilRun.run("-pd", "vmhba2").contains("Link Speed             : 8Gbps"));
		} finally {
			System.clearProperty("com.elbelio.hfc.vmutil.confpath");
		}
		// A wrong password must end in Operation Failed and print no host information.
		String out = VMUtilRun.run("127.0.0.1", "root", "wrong", "yes", "-g");
		assertTrue(out.endsWith("Operation Failed\n"), out);
		assertFalse(out.contains("Host Name"), out);
	}

	@Test
	void generalInformation() {
		String out = hfc("-g");
		assertTrue(out.contains("Build Number            : 5.1.0 build-1065491"), out);
		assertTrue(out.contains("Driver Version          : 4.1.12.1072"), out);
		assertTrue(out.contains("Vender ID : 1054"), out);
		assertTrue(out.contains("vmhba2 (hfcldd0) WWPN:5000008701234560 Location:0000:0b:00.0 Status:"), out);
		assertTrue(out.contains("SFP Part Number   : FTLF8528P3BCV"), out);
		assertTrue(out.contains("SFP Part Number   : N/A"), out);
	}

	@Test
	void stateOfOnePortAndUnknownPort() {
		String out = hfc("-p", "vmhba2", "debug");
		assertTrue(out.contains("Connection Type        : Point to Point (fabric)"), out);
		assertTrue(out.contains("Max Transfer Size      : 8 MB"), out);
		assertTrue(out.contains("Preferred AL-PA Number : ef"), out);
		assertEquals("The specified vmhba does not exist.", lastLine(hfc("-p", "vmhba9")));
	}

	@Test
	void setShowAndDeleteDriverParameters() {
		// The values set here appear in the next main run, so host state carries between runs. tf
		// shows up on vmhba3 as well.
		assertTrue(hfc("-p", "qd", "64", "tf", "pid").contains("Succeeded.\nYou must reboot"));
		String all = hfc("-p", "all");
		assertTrue(all.contains("Queue Depth           : 64"), all);
		assertTrue(all.contains("Login Target Filter   : pid"), all);
		// tf is applied to the ports at once
		assertTrue(hfc("-p", "vmhba3").contains("Login Target Filter    : pid"));

		// Answering n cancels the delete and leaves 64 in place. With force, no prompt is shown
		// and the delete goes through.
		assertTrue(hfcAnswering("n\n", "-p", "delete", "qd").contains("Canceled."));
		assertTrue(hfc("-p", "all").contains("Queue Depth           : 64"));
		assertTrue(hfc("-p", "delete", "qd", "tf", "force").contains("Succeeded."));
		all = hfc("-p", "all");
		// A deleted parameter prints as a dash.
		assertTrue(all.contains("Queue Depth           : -"), all);
		assertTrue(hfc("-p", "vmhba3").contains("Login Target Filter    : none"));
	}

	@Test
	void biosInformation() {
		String out = hfc("-b", "all");
		assertTrue(out.contains("   1   50060e8006cf4a10   0    HIGH"), out);
		assertTrue(out.contains("BIOS                    : disable"), out);
	}

	@Test
	void errorMonitoringStatusAndService() {
		String out = hfc("-is");
		assertTrue(out.contains("   hfcldd1  : F/W not support (stop)"), out);
		assertTrue(out.contains("  Interface Error    Limit:128   Count:0"), out);
		assertTrue(hfc("-is", "vmhba3").contains("  TimeOutReset Error disable"));

		// starting the running service restarts it
		assertTrue(hfc("-is", "on", "force").contains("Succeeded."));
		assertTrue(hfc("-is", "off", "force").contains("Succeeded."));
		String off = hfc("-is");
		assertTrue(off.contains("Error Monitoring Service : off"), off);
		assertTrue(off.contains("   hfcldd0  : F/W support (stop)"), off);
		String again = hfc("-is", "off", "force");
		assertTrue(again.contains("Error monitoring service is already off.\n\nFailed.\n"), again);
		assertTrue(hfcAnswering("y\n", "-is", "on").contains("Succeeded."));
		String on = hfc("-is");
		assertTrue(on.contains("Error Monitoring Service : on"), on);
		assertTrue(on.contains("   hfcldd0  : F/W support (running)"), on);
	}

	@Test
	void isolationThresholds() {
		assertTrue(hfc("-is", "-p", "vmhba2").contains("Interface Error Limit    : 128"));
		assertTrue(hfc("-is", "-p", "fc", "100", "rc", "enable").contains("Succeeded."));
		String all = hfc("-is", "-p", "all");
		assertTrue(all.contains("Interface Error Limit    : 100"), all);
		assertTrue(all.contains("Time-Out Reset Error     : enable"), all);
		assertTrue(hfc("-is", "-p", "delete", "fc", "rc", "force").contains("Succeeded."));
		assertTrue(hfc("-is", "-p", "all").contains("Interface Error Limit    : -"));
	}

	@Test
	void isolateAPortOnce() {
		// The first forced isolate of vmhba2 must succeed, and the second reports the current
		// status as its last line. Because the isolation persists on the host, this test passes
		// only once per host instance. vmhba3's firmware refuses isolation.
		assertTrue(hfcAnswering("n\n", "-is", "-i", "vmhba2").contains("Canceled."));
		assertTrue(hfc("-is", "-i", "vmhba2", "force").contains("Succeeded."));
		String again = hfc("-is", "-i", "vmhba2", "force");
		assertTrue(again.contains("[Isolate(C)]"), again);
		assertEquals("Already in isolate status=3", lastLine(again));
		assertEquals("This Firmware version does not support isolation", lastLine(hfc("-is", "-i", "vmhba3", "force")));
	}

	@Test
	void firmwareOfThePorts() {
		String out = hfc("-f", "all");
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// exact number of matching firmware lines. Two are expected, one for each of vmhba2 and
		// vmhba3.
		assertEquals(2, out.split("Firmware : 10-02\n", -1).length - 1, out);
	}

	@Test
	void firmwareUpdate(@TempDir Path dir) throws Exception {
		// The first line of the file is the version the port reports after the update. A path that
		// does not exist ends in Operation Failed, and the last update writes 10-02 back.
		Path file = Files.writeString(dir.resolve("fw.txt"), "10-07\nimage\n");
		assertTrue(hfc("-u", "vmhba2", file.toString(), "force").contains("Succeeded."));
		assertTrue(hfc("-f", "vmhba2").contains("Firmware : 10-07"));
		assertEquals("Operation Failed", lastLine(hfc("-u", "vmhba2", dir.resolve("none").toString(), "force")));
		// back to the version the other tests see
		hfc("-u", "vmhba2", Files.writeString(dir.resolve("fw.txt"), "10-02\n").toString(), "force");
	}

	@Test
	void targetsOfAPort() {
		String out = hfc("-t", "vmhba2");
		assertTrue(out.contains("       Target WWPN        LUN"), out);
		assertTrue(out.contains("   2   50060e8006cf4a10   1"), out);
	}

	@Test
	void scanFindsTheTargetsAgain() {
		assertTrue(hfc("-scan", "vmhba2").contains("Succeeded."));
		// After the scan, a third target with its own WWPN and LUN 0 appears in the list.
		assertTrue(hfc("-t", "vmhba2").contains("   3   50060e8006cf4a12   0"));
	}

	@Test
	void portDefinition() {
		String out = hfc("-pd", "all");
		assertTrue(out.contains("Connection Type        : Point to Point (fabric)\nLink Speed             : 8Gbps\n"), out);
		assertTrue(out.contains("vmhba3 (hfcldd1)"), out);
		assertTrue(out.contains("Connection Type        : -\nLink Speed             : -"), out);
	}

	@Test
	void helpNeedsNoHost() {
		// An address from the documentation range with ignorecert no still prints help, so -h
		// output does not depend on reaching a host.
		String out = VMUtilRun.run("192.0.2.1", "u", "p", "no", "-h");
		assertTrue(out.contains("  -scan vmhbaN "), out);
		assertTrue(out.contains("  -u vmhbaN <firmware file> [force] "), out);
	}

	@Test
	void cimXmlTracingWritesCimxmlLog(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("vmutil.conf"), "ipaddr=127.0.0.1 username=root password=secret ignorecert=yes\n");
		System.setProperty("com.elbelio.hfc.vmutil.confpath", dir + "/");
		// With tracing on, the CIM client's XML exchange is written to Cimxml.log in the conf
		// directory. The trace stream is reset to null afterwards so that later runs stop writing
		// to that file.
		System.setProperty("sblim.wbem.cimxmlTracing", "true");
		try {
			VMUtilRun.run("-pd", "vmhba2");
		} finally {
			System.clearProperty("sblim.wbem.cimxmlTracing");
			System.clearProperty("com.elbelio.hfc.vmutil.confpath");
			LogAndTraceManager.getManager().setXmlTraceStream(null);
		}
		String log = Files.readString(dir.resolve("Cimxml.log"));
		assertTrue(log.contains("<IMETHODCALL NAME=\"EnumerateInstances\">"), log);
		assertTrue(log.contains("PROPERTY NAME=\"ConnectionType\""), log);
	}

	private static String lastLine(String out) {
		// trim drops the trailing newline first, so the last element is the last printed line and
		// not an empty string.
		String[] lines = out.trim().split("\n");
		return lines[lines.length - 1];
	}
}
