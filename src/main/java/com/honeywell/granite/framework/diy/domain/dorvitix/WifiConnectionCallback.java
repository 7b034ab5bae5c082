package com.honeywell.granite.framework.diy.domain.dorvitix;

/**
 * Helper interface to give back the status of stage of flow
 */
public interface WifiConnectionCallback {

    /**
     * On wifi connected.
     */
    void onConnected();

    /**
     * On scan results received.
     */
    void onScanCompleted();

    /**
     * On wifi connection failure.
     */
    void onConnectionFailed();

    /**
     * On mobile disable
     */
    void onMobileWifiDisabled();
}
