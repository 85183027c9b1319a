package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The library's classes take their tracer from LoggingHandler when they load, so a test
 * initialises it first, as the library's callers do.
 */
public final class TestLogging {

    private static boolean done;

    private TestLogging() {
    }

    public static synchronized void init() throws Exception {
        if (!done) {
            Path dir = Files.createTempDirectory("utiltest");
            Path conf = dir.resolve("log.properties");
            Files.writeString(conf, "test.tracelogger.logging=true\ntest.messagelogger.logging=true\n");
            LoggingHandler.getInstance().init("test", "util", dir.toString(), dir.toString(), null, conf.toString());
            dir.toFile().deleteOnExit();
            new File(dir.toFile(), "trace.log").deleteOnExit();
            done = true;
        }
    }
}
