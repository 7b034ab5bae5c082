package com.honeywell.granite.framework.diy.domain.network.ble;

/**
 * enum for ble status
 */
public enum BleStatus2 {
    // connected
    Connected,
    // Disconnected
    DisConnected,
    // operation failed
    Failed,
    // operation timed out
    Timeout,
    // wifi connected
    WifiConnected,
    // Failed to connected to wifi
    WifiConnectionError,
    // connected to cloud
    CloudConnected,
    // failed to connect to cloud
    CloudConnectionFailed,
    // failed to connect to internet
    CloudInternetConnectionFailed,
    // cloud server reachable
    CloudConnectStateCheckingSuccess,
    // cloud server un-reachable
    CloudConnectStateCheckingFailed,
    /**
     * In BlePairingBase only Timeout and DisConnected queue callbacks; this and the values below
     * are only stored via setCurrentStatus.
     */
    NetworkConnectPasswordInvalid,
    CloudDisconnected,
    // Default value
    NA
}
