/*
 * Handles the Wi-Fi part of connecting to a device. onStart creates the WifiReachabilityManager
 * kept in DiySetupState, or reuses an existing one, and registers this object for network events.
 * Connection, error and scan events become calls on the WifiConnectionCallback when one is set;
 * otherwise they are logged or dropped. Scan results are copied into an internal list.
 * storeDeviceWifiNetwork passes a network to the shared manager only when its SSID, with any
 * surrounding quotes removed, contains the device filter.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

import android.text.TextUtils;

import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import wifi.WifiStateEvent;
import logging.DiyLog;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceViewLogic extends DiyStepLogic implements WifiNetworkListener {
    private WifiConnectionCallback mDiyWifiNetworkStatusCallback;
    /**
     * Holds only the most recent scan result and is replaced in full on each scan.
     */
    private final List<WifiNetwork> mFilteredWifiNetworkList;
    private static final String TAG = "RenraNoDeviceViewLogic";
    /**
     * Default substring for device SSIDs; getDeviceFilter returns it unless overridden.
     */
    private static final String DEVICE_SSID = "Lyric";

    public ConnectDeviceViewLogic(DiySection section) {
        super(section);
        mFilteredWifiNetworkList = new ArrayList<>();
    }

    /**
     * Example: "\"Lyric-1234\"" is stripped to Lyric-1234, which contains "Lyric" and matches,
     * while "Home" does not. A lone quote character has length 1 and is left unstripped.
     */
    private boolean ssidMatchesDeviceType(String string) {
        String str = string;
        // Strip the surrounding quotes from a quoted SSID
        if (!TextUtils.isEmpty(string) && str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) {
            str = string.substring(1, string.length() - 1);
        }
        // Case-sensitive substring test, so the filter may appear anywhere in the SSID.
        return str.contains(getDeviceFilter());
    }

    public String getDeviceFilter() {
        return DEVICE_SSID;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ConnectToDeviceFragment();
    }

    @Override
    public void onStart() {
        // Created once and kept in DiySetupState, so later steps reuse the same reachability
        // manager.
        if (DiySetupState.mSharedInstance.mWifiNetworkLogic == null) {
            DiySetupState.mSharedInstance.mWifiNetworkLogic = new WifiReachabilityManager();
        }
        DiySetupState.mSharedInstance.mWifiNetworkLogic.registerForNetworkChangeReciever(this);
        super.onStart();
    }

    @Override
    public void onWifiNetworkChange(WifiStateEvent wifiStateEvent, WifiNetwork wifiNetwork) {
        // Unregisters on PostConnected before the callback check, so this happens even with no
        // callback set. Later events no longer reach this step.
        if (wifiStateEvent == WifiStateEvent.PostConnected) {
            DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
        }
        if (mDiyWifiNetworkStatusCallback == null) {
            DiyLog.info(TAG, "onWifiNetworkChange ::mDiyWifiNetworkStatusCallback do nothing.");
            return;
        }
        // Events other than PostConnected and PostConnectionFailed are ignored here.
        switch (wifiStateEvent) {
            case PostConnected:
                mDiyWifiNetworkStatusCallback.onConnected();
                return;
            case PostConnectionFailed:
                mDiyWifiNetworkStatusCallback.onConnectionFailed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onWifiNetworkError(WifiStateEvent wifiStateEvent, WifiNetwork wifiNetwork) {
        if (mDiyWifiNetworkStatusCallback == null) {
            DiyLog.info(TAG, "onWifiNetworkError :: mDiyWifiNetworkStatusCallback do nothing.");
            return;
        }
        // Only PostConnectionFailed and PostMobileWifiDisabled are forwarded; other error events
        // are ignored.
        switch (wifiStateEvent) {
            case PostConnectionFailed:
                mDiyWifiNetworkStatusCallback.onConnectionFailed();
                return;
            case PostMobileWifiDisabled:
                mDiyWifiNetworkStatusCallback.onMobileWifiDisabled();
                return;
            default:
                return;
        }
    }

    @Override
    public void onWifiScanComplete(WifiStateEvent wifiStateEvent, List<WifiNetwork> list) {
        // Clearing and then adding replaces earlier results, and the callback is notified only
        // after the list is updated.
        mFilteredWifiNetworkList.clear();
        mFilteredWifiNetworkList.addAll(list);
        if (mDiyWifiNetworkStatusCallback != null) {
            mDiyWifiNetworkStatusCallback.onScanCompleted();
        }
    }

    public void setDiyWifiNetworkStatusCallback(WifiConnectionCallback wifiConnectionCallback) {
        mDiyWifiNetworkStatusCallback = wifiConnectionCallback;
    }

    public void storeDeviceWifiNetwork(WifiNetwork wifiNetwork) {
        if (ssidMatchesDeviceType(wifiNetwork.getSSID())) {
            // Passes this object as the listener along with the same filter used for the SSID
            // match.
            DiySetupState.mSharedInstance.mWifiNetworkLogic.storeDeviceWifiNetwork(wifiNetwork, this, getDeviceFilter());
        } else {
            DiyLog.info(TAG, "do nothing");
        }
    }
}
