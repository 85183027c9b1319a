/*
 * Checks LockSingleton's shared aggregation lock against its exclusive purge lock, that
 * StdasLockSingleton counts uploads without losing starts made by two threads at once, and that
 * AgentIDThreadLocalContainer holds one agent id per thread. The singletons keep their state
 * between tests, so each test releases all it takes before it returns.
 */
package com.ibm.license.mgmt.util.synchronization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.agentId.AgentIDThreadLocalContainer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class LocksTest {

    @Test
    void purgeIsExclusiveAndAggregationIsShared() {
        LockSingleton locks = LockSingleton.getInstance();
        // The aggregation lock is granted twice in a row, but purge is refused while either holder
        // remains: after one unlock a holder is still left, and only the second unlock frees
        // purge.
        assertTrue(locks.lock(LockSingleton.LOCK_AGGR_RECALC_REPORTSIGNING));
        assertTrue(locks.lock(LockSingleton.LOCK_AGGR_RECALC_REPORTSIGNING));
        assertFalse(locks.lock(LockSingleton.LOCK_PURGE));
        locks.unlock();
        assertFalse(locks.lock(LockSingleton.LOCK_PURGE));
        locks.unlock();
        assertTrue(locks.lock(LockSingleton.LOCK_PURGE));
        // While purge is held, neither another purge nor aggregation is granted; the parameterless
        // unlock releases purge too.
        assertFalse(locks.lock(LockSingleton.LOCK_AGGR_RECALC_REPORTSIGNING));
        assertFalse(locks.lock(LockSingleton.LOCK_PURGE));
        locks.unlock();
        assertTrue(locks.lock(LockSingleton.LOCK_AGGR_RECALC_REPORTSIGNING));
        locks.unlock();
    }

    @Test
    void stdasUploadsAreCounted() throws Exception {
        StdasLockSingleton stdas = StdasLockSingleton.getInstance();
        // Two starts and one stop leave one upload counted, so it still reports running until the
        // second stop.
        stdas.startStdasFileUpload();
        stdas.startStdasFileUpload();
        stdas.stopStdasFileUpload();
        assertTrue(stdas.isStdasFileUploadRunning());
        stdas.stopStdasFileUpload();
        assertFalse(stdas.isStdasFileUploadRunning());

        // two threads start uploads at once: no start is lost
        Runnable starts = () -> {
            for (int i = 0; i < 10000; i++) {
                stdas.startStdasFileUpload();
            }
        };
        Thread first = new Thread(starts);
        Thread second = new Thread(starts);
        first.start();
        second.start();
        first.join();
        second.join();
        // Starting at 1, this loop makes 19999 stops against the 20000 starts, so exactly one
        // upload remains; any start lost between the threads would make the count reach zero here
        // and fail the next check.
        for (int i = 1; i < 20000; i++) {
            stdas.stopStdasFileUpload();
        }
        assertTrue(stdas.isStdasFileUploadRunning());
        stdas.stopStdasFileUpload();
        assertFalse(stdas.isStdasFileUploadRunning());
    }

    @Test
    @SuppressWarnings("unchecked")
    void agentIdIsPerThread() throws Exception {
        // A value set on this thread is null when read from another one; remove clears it so later
        // tests on this thread do not see agent-1.
        AgentIDThreadLocalContainer.agentIdContainer.set("agent-1");
        AtomicReference<Object> seen = new AtomicReference<Object>("unset");
        Thread other = new Thread(() -> seen.set(AgentIDThreadLocalContainer.agentIdContainer.get()));
        other.start();
        other.join();
        assertNull(seen.get());
        assertEquals("agent-1", AgentIDThreadLocalContainer.agentIdContainer.get());
        AgentIDThreadLocalContainer.agentIdContainer.remove();
    }
}
