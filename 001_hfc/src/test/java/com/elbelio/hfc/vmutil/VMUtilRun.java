package com.elbelio.hfc.vmutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Runs HFCVMUtil.main as a user does, with the given answer on standard input, and returns what it printed. */
final class VMUtilRun {

	private VMUtilRun() {
	}

	static synchronized String runAnswering(String input, String... args) {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			HFCVMUtil.main(args);
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	static String run(String... args) {
		return runAnswering("", args);
	}
}
