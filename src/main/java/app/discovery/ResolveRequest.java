/*
 * Holds what ResolveQueue needs to call resolveService later: the NsdManager, the service, and a
 * completion listener that pops the queue.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ResolveRequest {
    public final NsdManager.ResolveListener listener;
    public final NsdManager nsdManager;
    public final NsdServiceInfo serviceInfo;

    public ResolveRequest(NsdManager nsdManager, NsdServiceInfo nsdServiceInfo, ResolveCompletionListener resolveCompletionListener) {
        this.nsdManager = nsdManager;
        this.serviceInfo = nsdServiceInfo;
        this.listener = resolveCompletionListener;
    }
}
