// Stand-in for the wait of the async timeout queue that the project's watchdog thread
// (app/ui/progress/LogCleanupThread) calls: okio's own is internal and not reachable through its public API.
package ng0;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    private b_2() {
    }

    /**
     * Called with e_2's lock held. Returns the timeout after the head once it has fired, unlinking
     * it; null when the caller should look again (a deadline not yet reached, or the queue changed
     * while waiting); the head itself when the queue stayed empty for the whole idle time.
     */
    public static e_2 a() throws InterruptedException {
        e_2 first = e_2.head != null ? e_2.head.next : null;
        if (first == null) {
            long start = System.nanoTime();
            e_2.condition.await(e_2.IDLE_TIMEOUT_NANOS, TimeUnit.NANOSECONDS);
            boolean stillEmpty = e_2.head == null || e_2.head.next == null;
            return stillEmpty && System.nanoTime() - start >= e_2.IDLE_TIMEOUT_NANOS ? e_2.head : null;
        }
        long waitNanos = first.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            e_2.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        e_2.head.next = first.next;
        first.next = null;
        return first;
    }
}
