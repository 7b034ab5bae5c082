/*
 * Runnable that ends a discoverer's scan when run, for scheduling. If the scan has already ended,
 * stopDiscovery3 does nothing.
 */
package app.discovery;

import app.ui.progress.ProgressDialogs;
import nsdlog.DiscoveryLog;

public final class StopDiscoveryTask implements Runnable {
    public final ServiceDiscoverer discoverer;

    public StopDiscoveryTask(ServiceDiscoverer serviceDiscoverer) {
        this.discoverer = serviceDiscoverer;
    }

    @Override
    public final void run() {
        DiscoveryLog.log("FCNA:: stop discovery handler executed after 20 sec");
        this.discoverer.stopDiscovery3();
    }
}
