package app.setup;

/** Holds events that it can post into the Handler */
public enum ConnectionEvent {
    onBleDorviTix, onBleNoDorviTix, onNetworkUnavailable,
    onDetectorConnectionLost, onConnectToWifiFailAlert,
    onInternetFailed, onCloudDisconnected, onCloudServerFailed;
}
