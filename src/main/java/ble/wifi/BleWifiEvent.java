/*
 * Names three BLE Wi-Fi events: lost connection, unavailable network, successful discovery.
 */
package ble.wifi;

public enum BleWifiEvent {

    CONNECTION_LOST,
    BLE_WIFI_NETWORK_UNAVAILABLE,
    BLE_WIFI_DISCOVERY_SUCCESS;

}
