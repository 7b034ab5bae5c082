/*
 * Shared manager for queued resolves. It keeps pending services, each paired with the
 * DiscoveryContext of the discoverer that found it, and allows one entry in flight as current.
 * Entries are fed one at a time into the shared ResolveQueue, and mode-0 ResolveCallbacks report
 * results back here.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Pair;

import java.util.LinkedList;

public final class ResolveManager {
    public final Object lock;
    /**
     * Non-null while a resolve for this manager is outstanding. It holds a Pair of NsdServiceInfo
     * and DiscoveryContext.
     */
    public Pair current = null;
    public final ResolveQueue resolveQueue;
    public final LinkedList pendingServices = new LinkedList<>();
    public final NsdManager nsdManager;
    public static final Object instanceLock = new Object();
    public static ResolveManager instance;
    public ResolveManager(NsdManager nsdManager) {
        this.lock = new Object();
        this.nsdManager = nsdManager;
        ResolveQueue resolveQueue;
        // Reuses the process-wide ResolveQueue, creating it under its own lock the first time.
        synchronized (ResolveQueue.instanceLock) {
            if (ResolveQueue.instance == null)
                ResolveQueue.instance = new ResolveQueue();
            resolveQueue = ResolveQueue.instance;
        }
        this.resolveQueue = resolveQueue;
    }

    // Hands the next pending service to the shared queue unless one is already being resolved.
    public final void resolveNextService() {
        // Java monitors are reentrant, so callers that already hold lock, such as the resolve
        // callbacks, can call this safely.
        synchronized(lock) {
            if(current != null) return;
            if(pendingServices.isEmpty()) return;
            Pair<NsdServiceInfo, DiscoveryContext> removeFirst = (Pair<NsdServiceInfo, DiscoveryContext>) pendingServices.removeFirst();
            current = removeFirst;
            ResolveQueue resolveQueue = this.resolveQueue;
            NsdManager nsdManager = this.nsdManager;
            NsdServiceInfo nsdServiceInfo = removeFirst.first;
            ResolveCallback resolveCallback = new ResolveCallback(0, this);
            synchronized (resolveQueue.lock) {
                resolveQueue.pending.addLast(new ResolveRequest(nsdManager, nsdServiceInfo, new ResolveCompletionListener(resolveQueue, resolveCallback)));
                // The queue is started only when this request is alone in it. Otherwise the
                // running request's completion listener starts it once the requests ahead have
                // finished.
                if (resolveQueue.pending.size() == 1)
                    resolveQueue.resolveNext();
            }
        }
    }
}
