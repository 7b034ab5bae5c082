/*
 * Receives resolve outcomes for either of two owners. In mode 0 it serves the shared
 * ResolveManager. A success reports the device to the listener of whichever discoverer owns the
 * current entry and clears current. A failure moves current to the end of the pending list. In
 * both cases the next service is then started. In any other mode it serves one ServiceDiscoverer:
 * the outcome goes to that discoverer's listener, and discovery is stopped after the first success
 * or failure.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import app.diy3.JsonUtils;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.ServiceDiscoveryListener;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.SocketLogger;
import nsdlog.DiscoveryLog;

public final class ResolveCallback implements NsdManager.ResolveListener {
    // 0: owner is a ResolveManager; otherwise owner is a ServiceDiscoverer.
    public final int mode;
    public final Object owner;

    public ResolveCallback(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
        switch (this.mode) {
            case 0:
                ResolveManager resolveManager = (ResolveManager) this.owner;
                // The manager lock keeps current and pendingServices consistent with the found and
                // lost callbacks.
                synchronized (resolveManager.lock) {
                    if (resolveManager.current != null) {
                        // Example: pending [B] with current A failing becomes pending [B, A], and
                        // B is resolved next. A service that keeps failing is tried again whenever
                        // its turn comes.
                        resolveManager.pendingServices.add(resolveManager.current);
                        resolveManager.current = null;
                    }
                    // current is null at this point, so resolveNextService actually starts the
                    // next entry.
                    resolveManager.resolveNextService();
                }
                break;
            default:
                // The failure code i is folded into the message, which is logged only when a
                // SocketLogger is installed.
                String formatError = JsonUtils.formatError("NSDManager::onResolveFailed()", i);
                SocketLogger socketLogger = DiscoveryLog.logger;
                if(socketLogger != null) socketLogger.error(formatError, null);
                DiscoveryLog.log("FCNA:: serviceFound(),onResolveFailed()");
                ServiceDiscoverer serviceDiscoverer = (ServiceDiscoverer) this.owner;
                if (serviceDiscoverer.listener != null) {
                    DiscoveryLog.log("FCNA:: serviceFound(),onResolveFailed() listener is not null");
                    ((ServiceDiscoveryListener) serviceDiscoverer.listener).onDiscoveryError(DiscoveryError.RESOLVE_FAILED);
                }
                DiscoveryLog.log("FCNA:: serviceFound(),onResolveFailed(), calling stopDiscovery()");
                // Ends the scan after a failure. stopDiscovery3 acts only while inDiscovery is
                // still set.
                serviceDiscoverer.stopDiscovery3();
                break;
        }
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        switch (this.mode) {
            case 0:
                ResolveManager resolveManager = (ResolveManager) this.owner;
                synchronized (resolveManager.lock) {
                    if (resolveManager.current != null) {
                        // The owning discoverer is found through the DiscoveryContext stored with
                        // the in-flight entry, and its listener is read at resolve time.
                        NsdListener nsdListener = ((DiscoveryContext) resolveManager.current.second).discoverer.listener;
                        if (nsdListener != null) {
                            DiscoveredDevice discoveredDevice = DiscoveredDevice.fromServiceInfo(nsdServiceInfo);
                            ((ServiceDiscoveryListener) nsdListener).onDeviceFound(discoveredDevice);
                        }
                        // current must be cleared before advancing, because resolveNextService
                        // returns early while current is set.
                        resolveManager.current = null;
                    }
                    resolveManager.resolveNextService();
                }
                break;
            default:
                DiscoveryLog.log("FCNA:: serviceFound(),onServiceResolved()");
                ServiceDiscoverer serviceDiscoverer = (ServiceDiscoverer) this.owner;
                if (serviceDiscoverer.listener != null) {
                    DiscoveryLog.log("FCNA:: serviceFound(),onServiceResolved() listener not null");
                    NsdListener nsdListener = serviceDiscoverer.listener;
                    DiscoveredDevice discoveredDevice = DiscoveredDevice.fromServiceInfo(nsdServiceInfo);
                    ((ServiceDiscoveryListener) nsdListener).onDeviceFound(discoveredDevice);
                }
                DiscoveryLog.log("FCNA:: serviceFound(),onServiceResolved(), calling stopDiscovery()");
                // Direct mode reports the first resolved device and then ends the scan.
                serviceDiscoverer.stopDiscovery3();
                break;
        }
    }
}
