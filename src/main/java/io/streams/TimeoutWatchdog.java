package io.streams;

import java.util.concurrent.TimeUnit;

import support.Preconditions;

/**
 * Helper for the AsyncTimeout watchdog; only the node right after the head is examined.
 */
final public class TimeoutWatchdog {

    /**
     * Removes and returns the node after the head of the list, waiting for it to
     * time out if necessary. This returns the head node if there was no node after
     * the head when starting, and there continues to be none after waiting
     * {@code IDLE_TIMEOUT_MILLIS}. It returns null if a new node was
     * inserted while waiting. Otherwise this returns the timed out node.
     */
    public static AsyncTimeout takeExpired() throws InterruptedException {
        // Get the next eligible node.
        AsyncTimeout head = AsyncTimeout.access$getHead$cp();
        Preconditions.checkNotNull(head);
        AsyncTimeout node = AsyncTimeout.access$getNext$p(head);

        if (node == null)
        {
            // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
            long startNanos = System.nanoTime();
            // The wait may end early on a signal, hence the elapsed time check afterwards.
            AsyncTimeout.access$getCondition$cp().await(AsyncTimeout.access$getIDLE_TIMEOUT_MILLIS$cp(), TimeUnit.MILLISECONDS);

            AsyncTimeout currentHead = AsyncTimeout.access$getHead$cp();
            Preconditions.checkNotNull(currentHead);
            // Return the head only if the queue is still empty and the idle timeout has elapsed.
            return AsyncTimeout.access$getNext$p(currentHead) == null && (System.nanoTime() - startNanos) >=
                    AsyncTimeout.access$getIDLE_TIMEOUT_NANOS$cp() ? AsyncTimeout.access$getHead$cp() : null;
        }

        long waitNanos = AsyncTimeout._access$remainingNanos(node, System.nanoTime());

        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0L)
        {
            AsyncTimeout.access$getCondition$cp().await(waitNanos, TimeUnit.NANOSECONDS);
            // Null tells the caller to look again; the queue may have changed during the wait.
            return null;
        }

        // The head of the queue has timed out. Remove it.
        AsyncTimeout currentHead = AsyncTimeout.access$getHead$cp();
        Preconditions.checkNotNull(currentHead);
        // Unlink the expired node; clearing its next keeps it from pointing into the list.
        AsyncTimeout.access$setNext$p(currentHead, AsyncTimeout.access$getNext$p(node));
        AsyncTimeout.access$setNext$p(node, null);
        return node;
    }
}
