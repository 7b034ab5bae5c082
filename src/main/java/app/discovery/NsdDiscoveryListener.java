/*
 * Bridges NsdManager discovery callbacks into a ServiceDiscoverer. Start and stop events update
 * inDiscovery and are forwarded to the discoverer's listener. A found service is filtered by type
 * and SSID prefix, then resolved either straight away or through the process-wide ResolveManager
 * queue, with duplicates per discoverer removed. A lost service is removed from that queue,
 * including the entry in flight, and reported as a DiscoveredDevice. The listener is cast to
 * ServiceDiscoveryListener at each call, so any NsdListener installed must also implement that
 * interface.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Pair;

import java.util.Iterator;
import java.util.Objects;

import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.ServiceDiscoveryListener;
import nsdlog.DiscoveryLog;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final ServiceDiscoverer discoverer;

    public NsdDiscoveryListener(ServiceDiscoverer serviceDiscoverer, NsdListener nsdListener) {
        this.discoverer = serviceDiscoverer;
        // Side effect: the discoverer's listener is replaced by the one passed here.
        serviceDiscoverer.listener = nsdListener;
    }

    @Override
    public final void onDiscoveryStarted(String str) {
        DiscoveryLog.log("FCNA:: DiscoverServiceListener::onDiscoveryStarted()");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        // The listener is read again on every callback, so a null listener just skips the
        // notification.
        if (serviceDiscoverer.listener != null) {
            DiscoveryLog.log("FCNA:: DiscoverServiceListener::onDiscoveryStarted(), listener not null");
            ((ServiceDiscoveryListener) serviceDiscoverer.listener).onDiscoveryStarted();
        }
    }

    @Override
    public final void onDiscoveryStopped(String str) {
        DiscoveryLog.log("FCNA::DiscoverServiceListener:: onDiscoveryStopped()");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        // Clearing the flag here makes a later stopDiscovery3 call do nothing.
        serviceDiscoverer.inDiscovery = false;
        if (serviceDiscoverer.listener != null) {
            DiscoveryLog.log("FCNA::DiscoverServiceListener:: onDiscoveryStopped(), listener not null");
            ((ServiceDiscoveryListener) serviceDiscoverer.listener).onDiscoveryStopped();
        }
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        DiscoveryLog.log("FCNA:: DiscoverServiceListener::onServiceFound()");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        DiscoveryLog.log("FCNA:: serviceFound() called");
        // Services of another type, or whose cleaned name does not start with the cleaned SSID,
        // are ignored completely.
        if (ServiceDiscoverer.isServiceMatch2(nsdServiceInfo, serviceDiscoverer.serviceType, serviceDiscoverer.deviceSsid)) {
            NsdListener nsdListener = serviceDiscoverer.listener;
            if (nsdListener != null) {
                ((ServiceDiscoveryListener) nsdListener).onServiceFound();
            }
            // Queued path. The first discoverer to use it creates the shared ResolveManager with
            // its own NsdManager, and later discoverers reuse that manager and its NsdManager.
            if (serviceDiscoverer.useResolveQueue) {
                if (serviceDiscoverer.resolveManager == null) {
                    NsdManager nsdManager = serviceDiscoverer.nsdManager;
                    ResolveManager instance;
                    // Creation is locked on instanceLock, so concurrent first finds still produce
                    // a single manager.
                    synchronized (ResolveManager.instanceLock) {
                        if (ResolveManager.instance == null)
                            ResolveManager.instance = new ResolveManager(nsdManager);
                        instance = ResolveManager.instance;
                    }
                    serviceDiscoverer.resolveManager = instance;
                }
                ResolveManager resolveManager = serviceDiscoverer.resolveManager;
                DiscoveryContext discoveryContext = serviceDiscoverer.discoveryContext;
                // The manager lock is held across the duplicate scan and the add. Found, lost and
                // resolve callbacks therefore cannot interleave on the pending list.
                synchronized (resolveManager.lock) {
                    Pair<NsdServiceInfo, DiscoveryContext> select = Pair.create(nsdServiceInfo, discoveryContext);
                    // A service with the same name and type found again by the same discoverer is
                    // queued only once.
                    boolean queued = false;
                    // Example: two finds of the same name and type by one discoverer queue it
                    // once. The same service found by a second discoverer is queued again, because
                    // DiscoveryContext keeps identity equality. Only the pending list is checked,
                    // not current.
                    for (Object pending : resolveManager.pendingServices) {
                        if (sameService((Pair<NsdServiceInfo, DiscoveryContext>) pending, select)) {
                            queued = true;
                            break;
                        }
                    }
                    if (!queued) {
                        resolveManager.pendingServices.add(select);
                        // If another resolve is in flight, resolveNextService returns at once. The
                        // new entry waits until that resolve's callback advances the queue.
                        resolveManager.resolveNextService();
                    }
                }
            } else {
                // Direct path. A mode-1 callback resolves at once, and after the first success or
                // failure it stops this discoverer's scan.
                serviceDiscoverer.nsdManager.resolveService(nsdServiceInfo, new ResolveCallback(1, serviceDiscoverer));
            }
        }
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
        DiscoveryLog.log("FCNA:: DiscoverServiceListener::onServiceLost() called");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        DiscoveryLog.log("FCNA:: serviceLost() called");
        if (ServiceDiscoverer.isServiceMatch2(nsdServiceInfo, serviceDiscoverer.serviceType, serviceDiscoverer.deviceSsid)) {
            DiscoveryLog.log("FCNA:: serviceLost(), service match found");
            ResolveManager resolveManager = serviceDiscoverer.resolveManager;
            if (resolveManager != null) {
                DiscoveryContext discoveryContext = serviceDiscoverer.discoveryContext;
                synchronized (resolveManager.lock) {
                    Pair<NsdServiceInfo, DiscoveryContext> select = Pair.create(nsdServiceInfo, discoveryContext);
                    // Every pending entry with this name, type and context is removed. Entries
                    // belonging to other discoverers stay.
                    for (Iterator<Pair<NsdServiceInfo, DiscoveryContext>> it = resolveManager.pendingServices.iterator(); it.hasNext(); ) {
                        if (sameService(it.next(), select))
                            it.remove();
                    }
                    // Clearing current means the outstanding mode-0 callback will find current
                    // null, skip reporting the device and simply advance the queue.
                    if (resolveManager.current != null) {
                        if (sameService(select, resolveManager.current))
                            resolveManager.current = null;
                    }
                }
            }
            if (serviceDiscoverer.listener != null) {
                DiscoveryLog.log("FCNA:: serviceLost(), service match found and listener is not null");
                NsdListener serviceDiscoveryListener = serviceDiscoverer.listener;
                // The device is built from the lost service info, which this path never resolves.
                DiscoveredDevice discoveredDevice = DiscoveredDevice.fromServiceInfo(nsdServiceInfo);
                ((ServiceDiscoveryListener) serviceDiscoveryListener).onDeviceLost(discoveredDevice);
            }
        }
    }

    @Override
    public final void onStartDiscoveryFailed(String str, int i) {
        DiscoveryLog.log("FCNA::DiscoverServiceListener:: onStartDiscoveryFailed()");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        // A failed start leaves no scan running, so the flag is cleared before the error is
        // reported.
        serviceDiscoverer.inDiscovery = false;
        if (serviceDiscoverer.listener != null) {
            DiscoveryLog.log("FCNA::DiscoverServiceListener:: onStartDiscoveryFailed(), listener not null");
            ((ServiceDiscoveryListener) serviceDiscoverer.listener).onDiscoveryError(DiscoveryError.START_DISCOVERY_FAILED);
        }
    }

    @Override
    public final void onStopDiscoveryFailed(String str, int i) {
        DiscoveryLog.log("FCNA::DiscoverServiceListener:: onStopDiscoveryFailed()");
        ServiceDiscoverer serviceDiscoverer = this.discoverer;
        // The flag is cleared even though the stop failed, so stopDiscovery3 will not try to stop
        // again.
        serviceDiscoverer.inDiscovery = false;
        if (serviceDiscoverer.listener != null) {
            DiscoveryLog.log("FCNA::DiscoverServiceListener:: onStopDiscoveryFailed(), listener not null");
            ((ServiceDiscoveryListener) serviceDiscoverer.listener).onStopDiscoveryError(DiscoveryError.STOP_DISCOVERY_FAILED);
        }
    }

    /**
     * Two entries match when they share the same DiscoveryContext, service name and service type.
     * Host and port are not compared.
     */
    private static boolean sameService(Pair<NsdServiceInfo, DiscoveryContext> a, Pair<NsdServiceInfo, DiscoveryContext> b) {
        return Objects.equals(a.second, b.second)
                && Objects.equals(a.first.getServiceName(), b.first.getServiceName())
                && Objects.equals(a.first.getServiceType(), b.first.getServiceType());
    }
}
