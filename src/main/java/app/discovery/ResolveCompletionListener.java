/*
 * Wraps a ResolveCallback so the shared ResolveQueue advances after every outcome. The delegate
 * runs first, then the head request is popped and the next one started, all under the queue lock.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ResolveCompletionListener implements NsdManager.ResolveListener {
    public final ResolveQueue queue;
    public final NsdManager.ResolveListener delegate;

    public ResolveCompletionListener(ResolveQueue resolveQueue, ResolveCallback resolveCallback) {
        this.queue = resolveQueue;
        this.delegate = resolveCallback;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
        this.delegate.onResolveFailed(nsdServiceInfo, i);
        ResolveQueue resolveQueue = this.queue;
        synchronized (resolveQueue.lock) {
            // The request at the head is the one that just finished, because the queue resolves
            // only its head and removes it only here.
            resolveQueue.pending.pop();
            resolveQueue.resolveNext();
        }
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        this.delegate.onServiceResolved(nsdServiceInfo);
        ResolveQueue resolveQueue = this.queue;
        synchronized (resolveQueue.lock) {
            resolveQueue.pending.pop();
            resolveQueue.resolveNext();
        }
    }
}
