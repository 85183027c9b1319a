/*
 * Checks the argument rules of each command class by calling checkParam directly on a fresh
 * instance, with the command words starting at index 0, so no host connection is made. accepts
 * asserts that no exception is thrown. rejects asserts an HFCVMUtilInvalidArgException whose
 * message equals the message of the expected error type. The tests group commands by argument
 * shape: port settings, isolation commands, commands taking all or one port, commands taking one
 * port only, the firmware update, and commands taking no words.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import static com.elbelio.hfc.vmutil.HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL;
import static com.elbelio.hfc.vmutil.HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE;
import static com.elbelio.hfc.vmutil.HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX;
import static com.elbelio.hfc.vmutil.HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** The argument rules of each command, checked through its own checkParam. */
class CheckParamTest {

	/**
	 * A new instance is taken from the supplier on each call, so a flag that checkParam stores in
	 * one case cannot carry into the next. The joined arguments label any failure.
	 */
	private static void accepts(Supplier<HFCVMUtilFunc> func, String... args) {
		assertDoesNotThrow(() -> func.get().checkParam(args, 0), String.join(" ", args));
	}

	private static void rejects(HFCVMUtilInvalidArgExceptionType type, Supplier<HFCVMUtilFunc> func, String... args) {
		HFCVMUtilInvalidArgException e = assertThrows(HFCVMUtilInvalidArgException.class,
				() -> func.get().checkParam(args, 0), String.join(" ", args));
		// The comparison is on message text, so two error types sharing one message would count as
		// equal here.
		assertEquals(type.getMessage(), e.getErrorMessaage());
	}

	@Test
	void portCommand() {
		Supplier<HFCVMUtilFunc> p = HFCVMUtilPortFunc::new;
		accepts(p, "vmhba2");
		accepts(p, "vmhba2", "debug");
		accepts(p, "all");
		// Settings come as name and value pairs, here five pairs in a single call.
		accepts(p, "mt", "8", "ld", "60", "ir", "msix", "lm", "def", "tf", "pid");
		// delete takes one or more setting names, and force only as the last word. Force alone, or
		// force in the middle, is refused below.
		accepts(p, "delete", "mt", "qd", "force");
		rejects(ERR_PARAM_SYNTAX, p);
		rejects(ERR_PARAM_SYNTAX, p, "mt", "3");
		rejects(ERR_PARAM_SYNTAX, p, "delete", "force");
		rejects(ERR_PARAM_SYNTAX, p, "delete", "mt", "force", "ld");
		rejects(ERR_PARAM_SYNTAX, p, "mt", "8", "force");
		rejects(ERR_PARAM_SYNTAX, p, "ld");
		rejects(ERR_PARAM_SYNTAX, p, "vmhba2", "verbose");
		rejects(ERR_PARAM_SYNTAX, p, "all", "vmhba2");
		// Values are checked beyond syntax: qd 0 is out of range, a non-numeric ld is a numeral
		// error, and a port number that is too large gets its own vmhba error instead of a syntax
		// error.
		rejects(ERR_PARAM_RANGE, p, "qd", "0");
		rejects(ERR_PARAM_NUMERAL, p, "ld", "ten");
		rejects(ERR_PARAM_VMHBA, p, "vmhba3000000000");
	}

	@Test
	void isolationCommands() {
		Supplier<HFCVMUtilFunc> status = HFCVMUtilIsolateStatusFunc::new;
		accepts(status);
		accepts(status, "vmhba3");
		// The isolation status command takes no word, one port, or on/off with an optional force,
		// and force after a port is refused.
		accepts(status, "on", "force");
		accepts(status, "off");
		rejects(ERR_PARAM_SYNTAX, status, "on", "now");
		rejects(ERR_PARAM_SYNTAX, status, "vmhba3", "force");
		rejects(ERR_PARAM_SYNTAX, status, "restart");

		Supplier<HFCVMUtilFunc> port = HFCVMUtilIsolatePortFunc::new;
		accepts(port, "all");
		accepts(port, "ld", "30", "fc", "2048", "rc", "enable", "tl", "3");
		accepts(port, "delete", "ld", "rc", "force");
		// For the isolation thresholds, tl 0 is out of range, and rc accepts enable but not on.
		rejects(ERR_PARAM_RANGE, port, "tl", "0");
		rejects(ERR_PARAM_SYNTAX, port, "rc", "on");
		rejects(ERR_PARAM_SYNTAX, port, "delete", "force");

		// The isolate command takes exactly one port, never all, with an optional force.
		Supplier<HFCVMUtilFunc> isolate = HFCVMUtilIsolateCmdFunc::new;
		accepts(isolate, "vmhba2");
		accepts(isolate, "vmhba2", "force");
		rejects(ERR_PARAM_SYNTAX, isolate, "vmhba2", "now");
		rejects(ERR_PARAM_SYNTAX, isolate, "all");
		rejects(ERR_PARAM_SYNTAX, isolate);
	}

	@Test
	void portAndAdapterCommands() {
		// These three commands take exactly one word, either all or a port.
		for (Supplier<HFCVMUtilFunc> allOrOne : java.util.List.<Supplier<HFCVMUtilFunc>>of(
				HFCVMUtilBiosFunc::new, HFCVMUtilFirmFunc::new, HFCVMUtilPortDefinitionFunc::new)) {
			accepts(allOrOne, "all");
			accepts(allOrOne, "vmhba2");
			rejects(ERR_PARAM_SYNTAX, allOrOne, "hba2");
			rejects(ERR_PARAM_SYNTAX, allOrOne, "vmhba2", "all");
			rejects(ERR_PARAM_SYNTAX, allOrOne);
		}
		// Target listing and scan take exactly one port and refuse all.
		for (Supplier<HFCVMUtilFunc> one : java.util.List.<Supplier<HFCVMUtilFunc>>of(
				HFCVMUtilTargetFunc::new, HFCVMUtilTargetScanFunc::new)) {
			accepts(one, "vmhba2");
			rejects(ERR_PARAM_SYNTAX, one, "all");
			rejects(ERR_PARAM_SYNTAX, one, "vmhba2", "vmhba3");
		}
		Supplier<HFCVMUtilFunc> update = HFCVMUtilUpdateFunc::new;
		// These cases follow HFCVMUtilUpdateFunc.checkParam: a port first, then a file, with force
		// as the only allowed third word.
		accepts(update, "vmhba2", "/tmp/fw.bin");
		accepts(update, "vmhba2", "/tmp/fw.bin", "force");
		rejects(ERR_PARAM_SYNTAX, update, "vmhba2");
		rejects(ERR_PARAM_SYNTAX, update, "vmhba2", "/tmp/fw.bin", "now");
		rejects(ERR_PARAM_SYNTAX, update, "all", "/tmp/fw.bin");

		// General information and help accept no words after the command.
		for (Supplier<HFCVMUtilFunc> none : java.util.List.<Supplier<HFCVMUtilFunc>>of(
				HFCVMUtilGeneralFunc::new, HFCVMUtilHelpFunc::new)) {
			accepts(none);
			rejects(ERR_PARAM_SYNTAX, none, "vmhba2");
		}
	}
}
