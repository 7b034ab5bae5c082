/*
 * Handles the scan-results broadcast that WifiReachabilityManager.startPollingDevices registers.
 * On each broadcast it reads the manager's latest scan results and hands the SSIDs passing the
 * manager's device check to its WacableDevicesListener. Both manager fields it reads are set in
 * startPollingDevices before registration.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import logging.Logger;

import java.util.List;

public final class ScanResultsReceiver extends BroadcastReceiver {

    final WifiReachabilityManager manager;

    public ScanResultsReceiver(
            final WifiReachabilityManager manager
    ) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final List<ScanResult> results = manager.mWifiManager.getScanResults();
        // A null or empty list only logs, so the listener hears only about non-empty scans, though
        // the list it gets may still be empty.
        if (results == null || results.isEmpty()) {
            Logger.warn("[DIYREG-LOGIC]", "ScanResultsReceiver received invalid response");

        } else {
            Logger.info("[DIYREG-LOGIC]", "ScanResultsReceiver received valid response");
            manager.mOnWacableNetworkClickListener.getWacableDevicesList(
                    manager.getWacableDeviceList(results)
            );
        }
    }
}
