/*
 * Implements WifiOperations by handing work to a WifiConnector and holding a WifiMonitor, both
 * built from the same context and reachability manager. connect records the target on the
 * connector, switches Wi-Fi on if needed and defers itself. The query methods read the connector's
 * WifiManager directly. registerReceiver adds the connector's receiver for Wi-Fi state changes at
 * most once.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.analytics3.DispatchRunnable;

import app.dispatch2.EventReceiver;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;

import compat.ColorResources;

import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class WifiFacade implements WifiOperations {
    public final WifiConnector connector;
    public final WifiMonitor monitor;

    public WifiFacade(Context context, WifiReachabilityManager wifiReachabilityManager) {
        this.monitor = new WifiMonitor(context, wifiReachabilityManager);
        this.connector = new WifiConnector(context, wifiReachabilityManager);
    }

    public final void connect(WifiNetwork wifiNetwork) {
        WifiConnector wifiConnector = this.connector;
        // Copies the SSID and id onto the connector's networkInfo first, so the target is kept
        // even when the join is deferred.
        wifiConnector.networkInfo.setSSID(wifiNetwork.getSSIDForAndroid());
        wifiConnector.networkInfo.setConfigNetId(wifiNetwork.getConfigNetId());
        Preconditions.info("h00.a", "Attempting connect to " + wifiNetwork.getSSIDForAndroid());
        WifiManager wifiManager = wifiConnector.wifiManager;
        // When Wi-Fi is off, it is switched on, and a DispatchRunnable for the connector and
        // network is posted on the main looper 5000 ms later, so this call returns without
        // joining.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(wifiConnector, 10, wifiNetwork), 5000L);
            return;
        }
        wifiConnector.connectToNetwork(wifiNetwork);
    }

    public final List getKnownNetworks() {
        WifiConnector wifiConnector = this.connector;
        // Returns a new empty list instead of reading WifiManager when the permission check does
        // not return 0.
        return (ColorResources.checkSelfPermission(wifiConnector.context, "android.permission.ACCESS_FINE_LOCATION") == 0) ? wifiConnector.wifiManager.getConfiguredNetworks() : new ArrayList();
    }

    public final WifiNetwork getCurrentNetwork() {
        WifiInfo connectionInfo = this.connector.wifiManager.getConnectionInfo();
        // Returns null only when WifiManager gives no connection info. Otherwise the SSID and
        // network id are copied as reported, quotes included.
        if (connectionInfo == null) {
            return null;
        }
        WifiNetwork network = new WifiNetwork();
        network.setSSID(connectionInfo.getSSID());
        network.setConfigNetId(connectionInfo.getNetworkId());
        return network;
    }

    public final boolean isWifiEnabled() {
        return this.connector.wifiManager.isWifiEnabled();
    }

    public final void registerReceiver() {
        WifiConnector wifiConnector = this.connector;
        // Returns early when the receiver is already listed, so repeated calls register it only
        // once.
        if (wifiConnector.isReceiverRegistered(wifiConnector.receiver)) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        EventReceiver eventReceiver = wifiConnector.receiver;
        wifiConnector.receivers.add(eventReceiver);
        // The Intent that registerReceiver returns is only logged.
        Intent registerReceiver = wifiConnector.context.registerReceiver(eventReceiver, intentFilter);
        Preconditions.debug("h00.a", "registered receiver: " + eventReceiver + "  with filter: " + intentFilter);
        Preconditions.debug("h00.a", "receiver Intent: " + registerReceiver);
    }
}
