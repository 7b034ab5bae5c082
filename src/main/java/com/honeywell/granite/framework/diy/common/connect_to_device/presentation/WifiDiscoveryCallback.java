/*
 * Bridges WifiConnectionCallback events into ConnectToDeviceFragment2. The fragment is fixed at
 * construction and is used both to navigate and to supply the Activity context the toast needs.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.widget.Toast;

import com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback;

import logging.Logger2;

/**
 * Passes Wi-Fi discovery results back to the fragment. Only onConnected moves the flow forward;
 * the other callbacks only log or show a toast.
 */
public final class WifiDiscoveryCallback implements WifiConnectionCallback {
    /**
     * Kept for the callback's whole life. The toast takes its Context from this fragment's
     * getActivity() at the moment each event arrives.
     */
    final ConnectToDeviceFragment2 fragment;

    public WifiDiscoveryCallback(ConnectToDeviceFragment2 connectToDeviceFragment2) {
        this.fragment = connectToDeviceFragment2;
    }

    @Override // com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback
    public final void onConnected() {
        Logger2.log("RenraNoToDeviceFragment", "onConnected");
        // The fragment chooses the next screen. This callback only signals that the connection is
        // up.
        this.fragment.navigateToNext();
    }

    @Override // com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback
    public final void onConnectionFailed() {
        // A failure only writes a log line. The fragment is not told, so the screen stays where it
        // is.
        Logger2.log("RenraNoToDeviceFragment", "onConnectionFailed");
    }

    @Override // com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback
    public final void onMobileWifiDisabled() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getActivity(), "Could not enable WiFi, please make sure your WiFi is turned on.", Toast.LENGTH_SHORT).show();
    }

    @Override // com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback
    public final void onScanCompleted() {
        Logger2.log("RenraNoToDeviceFragment", "onConnectionFailed");
    }
}
