package app.discovery;

import java.util.LinkedList;

/**
 * Process-wide FIFO, so only one NsdManager resolve runs at a time. ResolveManager creates it
 * lazily under instanceLock.
 */
public final class ResolveQueue {
    public static ResolveQueue instance;
    public static final Object instanceLock = new Object();
    public final LinkedList pending;
    public final Object lock = new Object();

    public ResolveQueue() {
        this.pending = new LinkedList();
    }

    // Starts resolving the request at the head of the queue; it is removed once its callback fires.
    public final void resolveNext() {
        LinkedList linkedList = this.pending;
        // On an empty queue nothing starts. The next request added to an empty queue starts it
        // again.
        if (!linkedList.isEmpty()) {
            ResolveRequest resolveRequest = (ResolveRequest) linkedList.getFirst();
            resolveRequest.nsdManager.resolveService(resolveRequest.serviceInfo, resolveRequest.listener);
        }
    }
}
