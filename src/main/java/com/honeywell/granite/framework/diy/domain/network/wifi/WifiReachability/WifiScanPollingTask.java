/*
 * Timer task that asks the manager's WifiManager to start a scan each time it runs; results arrive
 * through ScanResultsReceiver.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability;

import java.util.TimerTask;

public final class WifiScanPollingTask extends TimerTask {

    final WifiReachabilityManager manager;

    public WifiScanPollingTask(WifiReachabilityManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.mWifiManager.startScan();
    }
}
