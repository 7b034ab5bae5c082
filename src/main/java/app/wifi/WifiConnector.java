/*
 * Joins the phone to a given Wi-Fi network and later undoes that join. Below API 30,
 * connectToNetwork reuses or adds a saved WifiConfiguration and enables it through WifiManager.
 * From API 30 up, it files a ConnectivityManager network request built on a WifiNetworkSpecifier
 * and keeps the callback. disconnect unregisters the broadcast receiver if it is listed, resets
 * networkInfo and drops the callback. WifiFacade registers the receiver and fills networkInfo, so
 * the receivers list shared with it is the only record of registration.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;


import app.auth.AppLogger;

import app.diy3.JsonUtils;

import app.dispatch2.EventReceiver;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;

import compat.ColorResources;

import connectivity.WifiNetworkCallback;

import support.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

public final class WifiConnector {
    public static final int CLASS_INIT = 0;
    public final Context context;
    public ConnectivityManager connectivityManager;
    public WifiNetworkCallback networkCallback;
    /**
     * Receivers registered with the context; isReceiverRegistered checks this list rather than
     * asking Android.
     */
    public final ArrayList receivers = new ArrayList();
    public final WifiReachabilityManager reachability;
    public EventReceiver receiver;
    /**
     * Target of the current attempt. WifiFacade.connect sets its SSID and id, and disconnect
     * replaces it with an empty WifiNetwork.
     */
    public WifiNetwork networkInfo;
    public final WifiManager wifiManager;

    public WifiConnector(Context context, WifiReachabilityManager wifiReachabilityManager) {
        this.context = context;
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        this.wifiManager = wifiManager;
        this.reachability = wifiReachabilityManager;
        this.networkInfo = new WifiNetwork();
        this.receiver = new EventReceiver(6, this);
    }

    public final void connectToNetwork(WifiNetwork wifiNetwork) {
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = this.context;
        // Takes the legacy WifiManager path and returns before any network request is built.
        if (sdkInt < 30) {
            boolean hasLocationPermission = ColorResources.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
            WifiManager wifiManager = this.wifiManager;
            List<WifiConfiguration> configuredNetworks = new ArrayList<>();
            // If the permission check does not return 0, the list stays empty, nothing can match,
            // and a new configuration is always added below.
            if (hasLocationPermission) {
                configuredNetworks = wifiManager.getConfiguredNetworks();
            }
            WifiConfiguration configuration = null;
            // getConfiguredNetworks may return null, in which case the search is skipped.
            if (configuredNetworks != null) {
                Iterator<WifiConfiguration> it = configuredNetworks.iterator();
                while (it.hasNext()) {
                    WifiConfiguration wifiConfiguration = it.next();
                    // An exception from one entry, such as a null SSID making equals fail, is
                    // logged, and the loop moves on to the next entry.
                    try {
                        if (wifiConfiguration.SSID.equals(wifiNetwork.getSSIDForAndroid())) {
                            // Reuse a saved network with the same SSID when its id matches or no id was given
                            if (wifiConfiguration.networkId == wifiNetwork.getConfigNetId() || wifiNetwork.getConfigNetId() == 0) {
                                configuration = wifiConfiguration;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // Logs through Logger2 only when Preconditions.textEncoder is set;
                        // otherwise it falls back to android Log.
                        if (Preconditions.textEncoder != null) {
                            String join = JsonUtils.join("h00.a", ", ", message);
                            AppLogger appLogger = Logger2.logger;
                            if (appLogger != null) {
                                appLogger.log(join);
                            }
                        } else {
                            Log.e("h00.a", message);
                        }
                    }
                }
            }
            // No saved match was found. networkId starts at -1 and is then replaced by whatever
            // addNetwork returns.
            if (configuration == null) {
                configuration = new WifiConfiguration();
                configuration.SSID = wifiNetwork.getSSIDForAndroid();
                configuration.networkId = -1;
                configuration.hiddenSSID = false;
                configuration.allowedKeyManagement.set(0);
                configuration.networkId = wifiManager.addNetwork(configuration);
            }
            // Passing true asks WifiManager to attempt the connection to this id; reconnect then
            // prompts the join.
            wifiManager.enableNetwork(configuration.networkId, true);
            wifiManager.reconnect();
            return;
        }
        // From API 30: quote characters are stripped, so "Home" in quotes becomes Home, while a
        // null or empty SSID passes through unchanged.
        String ssid = wifiNetwork.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            ssid = ssid.replaceAll("\"", "");
        }
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid).build();
        Preconditions.info("h00.a", "Connecting to network (device): " + ssid);
        // connectivityManager is only assigned here, so disconnect sees null until this branch has
        // run once.
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).removeCapability(12).setNetworkSpecifier(specifier).build();
        if (this.networkCallback != null) {
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        }
        this.networkCallback = new WifiNetworkCallback(1, this);
        // The callback is kept so disconnect can unregister it. A second call unregisters the
        // earlier one before replacing it.
        this.connectivityManager.requestNetwork(request, this.networkCallback);
    }

    /**
     * Tests membership in the local receivers list and logs the answer at debug level.
     */
    public final boolean isReceiverRegistered(EventReceiver eventReceiver) {
        boolean contains = this.receivers.contains(eventReceiver);
        Preconditions.debug(WifiConnector.class.getSimpleName(), "is receiver " + eventReceiver + " registered? " + contains);
        return contains;
    }

    /**
     * Each step is guarded, so a repeat call, or a call before any connect, only resets
     * networkInfo.
     */
    public final void disconnect() {
        EventReceiver eventReceiver = this.receiver;
        if (isReceiverRegistered(eventReceiver)) {
            // Removing from the list alongside unregisterReceiver keeps the list matching what
            // WifiFacade.registerReceiver added.
            this.receivers.remove(eventReceiver);
            this.context.unregisterReceiver(eventReceiver);
            Preconditions.debug("h00.a", "unregistered receiver: " + eventReceiver);
        }
        this.networkInfo = new WifiNetwork();
        Preconditions.debug("h00.a", "Connecting to network (unregister)");
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            WifiNetworkCallback wifiNetworkCallback = this.networkCallback;
            if (wifiNetworkCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                // Clearing the field lets a later connectToNetwork skip its own unregister step.
                this.networkCallback = null;
            }
        }
    }
}
