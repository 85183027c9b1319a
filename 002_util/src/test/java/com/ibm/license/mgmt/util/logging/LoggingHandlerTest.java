/*
 * Drives the shared LoggingHandler singleton through real files in a JUnit temporary directory.
 * The first test writes a u1-prefixed properties file, initialises the handler with it, logs trace
 * and message entries and reads trace.log and msg.log back to see which entries landed. The second
 * checks which init calls and setter values are refused and which defaults an init stores. Both
 * tests get the same instance from getInstance, so level, configuration and the logging switch
 * carry over from one test to the other.
 */
package com.ibm.license.mgmt.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.exceptions.LogInitializationException;
import com.ibm.license.mgmt.util.exceptions.LoggerException;
import com.ibm.license.mgmt.util.logging.impl.LoggingHandler;
import com.ibm.license.mgmt.util.logging.msg.MessageImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingHandlerTest {

    /**
     * One bundle serves as all three names given to setBundleNames; the ids asserted below,
     * TST0001E among them, are looked up in it.
     */
    private static final String BUNDLE = "com.ibm.license.mgmt.util.TestMessages";

    @Test
    void initWritesTraceAndMessageFilesAndHonoursTheTraceLevel(@TempDir Path dir) throws Exception {
        Path conf = dir.resolve("log.properties");
        // Keys carry the u1 prefix that is passed to init; tracing starts at DEBUG_MIN, which the
        // first debug call does not reach.
        Files.writeString(conf, "u1.tracelogger.logging=true\nu1.tracelogger.level=DEBUG_MIN\n"
                + "u1.messagelogger.logging=true\n");
        LoggingHandler handler = LoggingHandler.getInstance();
        handler.init("u1", "test", dir.toString(), dir.toString(), null, conf.toString());
        handler.setBundleNames(BUNDLE, BUNDLE, BUNDLE, Locale.US);

        ITracer tracer = handler.getTracer(LoggingHandlerTest.class);
        tracer.entry("run");
        // Written at DEBUG_MIN, so it must stay out of trace.log; the same call after the level is
        // raised must appear.
        tracer.debug("run", "hidden detail");
        handler.setTraceLevel("DEBUG_MAX");
        tracer.debug("run", "shown detail");
        handler.getMessageLogger(LoggingHandlerTest.class).log(new MessageImpl("TST0001E", new Object[] {"db"}), "run");
        // An argument holding a quote and braces must come out verbatim, as the msg.log check
        // below shows, not be read as format syntax.
        handler.getMessageLogger(LoggingHandlerTest.class).log(new MessageImpl("TST0001E", new Object[] {"it's {x}"}), "run");

        String trace = Files.readString(dir.resolve("trace.log"));
        assertTrue(trace.contains("LoggingHandlerTest run ENTRY"), trace);
        assertFalse(trace.contains("hidden detail"), trace);
        assertTrue(trace.contains("Trace level was set to DEBUG_MAX"), trace);
        assertTrue(trace.contains("shown detail"), trace);
        String messages = Files.readString(dir.resolve("msg.log"));
        assertTrue(messages.contains("TST0001E Component db failed."), messages);
        assertTrue(messages.contains("TST0001E Component it's {x} failed."), messages);

        // The singleton keeps this switch, so logging is turned back on before the test ends; the
        // entry made while it is off must not reach trace.log.
        handler.disableLogging();
        tracer.entry("afterDisable");
        assertFalse(Files.readString(dir.resolve("trace.log")).contains("afterDisable"));
        handler.enableLogging();
    }

    @Test
    void initAndSettersRefuseBadInput(@TempDir Path dir) throws Exception {
        LoggingHandler handler = LoggingHandler.getInstance();
        Path empty = Files.createFile(dir.resolve("empty.properties"));
        // An empty properties file makes init throw, and so does a null first directory at the
        // next call.
        assertThrows(LogInitializationException.class,
                () -> handler.init("u1", "test", dir.toString(), dir.toString(), null, empty.toString()));
        assertThrows(LogInitializationException.class,
                () -> handler.init("u1", "test", null, dir.toString(), null, empty.toString()));
        handler.initExternal(null, null);
        assertThrows(LoggerException.class, () -> handler.setTraceLevel("DEBUG_MID"));

        Path conf = Files.writeString(dir.resolve("log.properties"), "u1.tracelogger.logging=true\n");
        handler.init("u1", "test", dir.toString(), dir.toString(), null, conf.toString());
        // the first init after initExternal stores the defaults the file leaves unset
        assertEquals(List.of("DEBUG_MAX", "10", "1024000", "5", "1024000"), List.of(handler.getTraceLevel(),
                handler.getTraceMaxFiles(), handler.getTraceMaxFileBytes(), handler.getMessageMaxFiles(),
                handler.getMessageMaxFileBytes()));
        // Level names are matched case-sensitively, and the trace file size has a floor of 10240
        // bytes (10 × 1024): 10239 is refused, while 10240 is accepted and read back unchanged.
        assertThrows(LoggerException.class, () -> handler.setTraceLevel("debug_max"));
        assertThrows(LoggerException.class, () -> handler.setTraceMaxFileBytes("10239"));
        handler.setTraceMaxFileBytes("10240");
        assertTrue(handler.getTraceMaxFileBytes().equals("10240"));
    }
}
