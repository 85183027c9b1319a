/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes records to &lt;fileDir&gt;/&lt;base&gt;.log, rolled over at maxFileBytes across
 * maxFiles files: base.log is the newest, base1.log the one before, and so on.
 * (java.util.logging's FileHandler numbers every generation, base0.log included, which is
 * not the naming the library's FFDC copy expects, so the rolling is done here.)
 */
class FileHandler {

	private final String name;
	private final PropertyFileDataStore store;

	FileHandler(String name, PropertyFileDataStore store) {
		this.name = name;
		this.store = store;
	}

	private static long number(String value, long dflt) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	synchronized void publish(String record) {
		DataStoreConfig config = store.getConfig(name);
		String dir = config.getProperty("fileDir");
		String fileName = config.getProperty("fileName");
		if (fileName == null) {
			fileName = name.endsWith("tracefilehandler") ? "trace.log" : "msg.log";
		}
		int dot = fileName.lastIndexOf('.');
		String base = dot < 0 ? fileName : fileName.substring(0, dot);
		String ext = dot < 0 ? "" : fileName.substring(dot);
		long maxFiles = Math.max(1, number(config.getProperty("maxFiles"), 1));
		long maxBytes = number(config.getProperty("maxFileBytes"), Long.MAX_VALUE);

		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
				+ record + System.lineSeparator();
		byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
		File folder = dir == null ? new File(".") : new File(dir);
		folder.mkdirs();
		File current = new File(folder, fileName);
		if (current.length() > 0 && current.length() + bytes.length > maxBytes) {
			for (long i = maxFiles - 1; i >= 1; i--) {
				File older = new File(folder, base + (i == 1 ? "" : String.valueOf(i - 1)) + ext);
				File target = new File(folder, base + i + ext);
				if (older.exists()) {
					target.delete();
					older.renameTo(target);
				}
			}
			current.delete();
		}
		try (OutputStream out = new FileOutputStream(current, true)) {
			out.write(bytes);
		} catch (IOException e) {
			System.err.println("Log handler " + name + ": " + e);
		}
	}
}
