// Stand-in for the async timeout queue that the project's watchdog thread (app/ui/progress/LogCleanupThread,
// its default mode) drains: okio's own queue is internal and not reachable through okio's public API.
package ng0;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One pending timeout. The queue is a list sorted by deadline, hung from a static head node; the
 * lock guards it and the condition wakes the watchdog when it changes.
 */
public class e_2 {
    static final ReentrantLock lock = new ReentrantLock();
    static final Condition condition = lock.newCondition();
    /** How long the watchdog waits on an empty queue before it stops. */
    static final long IDLE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);

    static e_2 head;

    e_2 next;
    /** System.nanoTime() at which this timeout fires. */
    long timeoutAt;

    public static Lock access$getLock$cp() {
        return lock;
    }

    public static e_2 access$getHead$cp() {
        return head;
    }

    public static void access$setHead$cp(e_2 node) {
        head = node;
    }

    /** Called on the watchdog thread once this timeout has fired; subclasses close what they guard. */
    public void timedOut() {
    }
}
