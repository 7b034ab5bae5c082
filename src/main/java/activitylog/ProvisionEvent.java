/*
 * Lists provisioning steps and outcomes; ProvisionController.dispatchEvent has a case for each
 * value.
 */
package activitylog;

public enum ProvisionEvent {
    DEVICE_NOT_FOUND,
    DEVICE_FOUND,
    DEVICE_PAIRED,
    DEVICE_PAIRING_FAILED,
    BLE_DISCONNECTED,
    AES_SUCCESS,
    AES_FAILED,
    NO_NETWORK_FOUND,
    WIFI_LIST,
    WIFI_CONNECTED,
    WIFI_CONNECTED_VERIFICATION_FAILED,
    WIFI_CONNECTION_TIMEOUT,
    NO_INTERNET,WIFI_CONNECT_ERROR
}
