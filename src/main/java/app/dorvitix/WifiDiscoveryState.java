package app.dorvitix;

/**
 * Event names sent through eventDispatcher as strings and parsed back with valueOf.
 */
public enum WifiDiscoveryState {

    CONNECTION_LOST,
    BLE_WIFI_NETWORK_UNAVAILABLE,
    BLE_WIFI_DISCOVERY_SUCCESS,

}
