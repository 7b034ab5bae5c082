package com.honeywell.granite.framework.diy.domain;

import android.os.Handler;
import android.os.Looper;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import events.EventBus;

import java.util.List;

import wifi.WifiStateEvent;

import wifisetup.WifiConnectionState;

import logging.Logger2;

/**
 * Gets notified when the Wi-Fi network state changes while reconnecting to the home network.
 */
public final class HomeWifiReachabilityListener implements WifiNetworkListener {

    final DiyStepLogic stepLogic;

    public HomeWifiReachabilityListener(DiyStepLogic stepLogic) {
        this.stepLogic = stepLogic;
    }

    /**
     * Called when the Wi-Fi network status changes.
     */
    @Override
    public void onWifiNetworkChange(WifiStateEvent diyWifiNetworkStatus, WifiNetwork wifiNetwork) {

        Logger2.log("Switching to Home network is success");
        // Only PostConnected is acted on; other states are just logged.
        if (WifiStateEvent.PostConnected == diyWifiNetworkStatus) {
            // The event is posted on the main thread 3000 ms after the connection is reported.
            Handler handler = new Handler(Looper.getMainLooper());

            // report the home Wi-Fi connection after a delay
            handler.postDelayed(() -> EventBus.instance.post(WifiConnectionState.ConnectedToHomeWifi),
                    3000L);

            // Unregisters immediately, before the delayed event fires, so later network changes no
            // longer reach this listener.
            DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
        }
    }

    /**
     * Reports that connecting to the home Wi-Fi network failed.
     */
    @Override
    public void onWifiNetworkError(WifiStateEvent wifiError, WifiNetwork wifiNetwork) {

        // ssid stays null when no network is supplied and is used only in the log.
        String ssid = null;
        if (wifiNetwork != null) {
            ssid = wifiNetwork.getSSID();
        }
        Logger2.logError("onWifiNetworkError() called with DiyWifiNetworkStatus " + wifiError + " , network ssid: " + ssid);

        // Failure is reported once, with no retry here.
        EventBus.instance.post(WifiConnectionState.ConnectToHomeWifiFailed);
    }

    /**
     * Called when a Wi-Fi scan completes.
     */
    @Override
    public void onWifiScanComplete(WifiStateEvent diyWifiNetworkStatus, List<WifiNetwork> wifiNetworks) {
    }
}
