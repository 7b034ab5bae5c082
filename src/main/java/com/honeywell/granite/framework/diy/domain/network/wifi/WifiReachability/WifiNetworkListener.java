/*
 * Receives the manager's Wi-Fi events as WifiStateEvent values: connection changes, filtered scan
 * results and failures. The network argument may be null.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability;

import wifi.WifiStateEvent;
import app.wifi.model.WifiNetwork;

import java.util.List;

public interface WifiNetworkListener {
    void onWifiNetworkChange(WifiStateEvent wifiNetworkStatus, WifiNetwork wifiNetwork);

    void onWifiScanComplete(WifiStateEvent wifiNetworkStatus, List<WifiNetwork> scanResultsList);

    void onWifiNetworkError(WifiStateEvent wifiNetworkStatus, WifiNetwork wifiNetwork);
}
