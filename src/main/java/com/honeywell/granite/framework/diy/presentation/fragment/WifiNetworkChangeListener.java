/*
 * Listens for Wi-Fi state changes during a DIY step and, on connection or on error, ends the flow
 * through the fragment's handleFlowNavigationOnDiyCanceled. A PostConnected event does not cancel
 * at once: it posts a TaskRunnable with code 9 to the main looper with a 3000 ms delay and
 * unregisters the shared network-change receiver. An error cancels immediately. scheduleCancel is
 * a static entry into the private cancel path.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;
import app.tasks2.TaskRunnable;
import app.wifi.model.WifiNetwork;
import wifi.WifiStateEvent;

public final class WifiNetworkChangeListener implements com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener {
    final DiyStepFragment diyStepFragment;

    public WifiNetworkChangeListener(DiyStepFragment diyFragment) {
        diyStepFragment = diyFragment;
    }

    @Override
    public void onWifiNetworkChange(WifiStateEvent wifiStateEvent, WifiNetwork wifiNetwork) {
        // This is logged for every change event, not only PostConnected.
        Logger2.debug("Switching to Home network is success");
        if (WifiStateEvent.PostConnected == wifiStateEvent) {
            // Posting to the main looper puts the delayed task on the UI thread, whichever thread
            // delivered the event.
            Handler handler = new Handler(Looper.getMainLooper());
            TaskRunnable taskRunnable = new TaskRunnable(9, this);
            handler.postDelayed(taskRunnable, 3000L);
            DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
        }
    }

    @Override
    public void onWifiNetworkError(WifiStateEvent wifiStateEvent, WifiNetwork wifiNetwork) {
        // This literal text is what the log shows when no network object is supplied.
        String name = "null";
        if (wifiNetwork != null) {
            name = wifiNetwork.getSSID();
        }
        Logger2.error("onWifiNetworkError() called with DiyWifiNetworkStatus " + wifiStateEvent + " , network ssid: " + name);
        diyStepFragment.handleFlowNavigationOnDiyCanceled();
    }

    @Override
    public void onWifiScanComplete(WifiStateEvent wifiStateEvent, List<WifiNetwork> wifiNetworks) {}

    public static void scheduleCancel(WifiNetworkChangeListener listener) {
        listener.onScheduledCancel();
    }

    private void onScheduledCancel() {
        diyStepFragment.handleFlowNavigationOnDiyCanceled();
    }
}
