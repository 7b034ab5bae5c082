/*
 * Outcomes and timeouts of Wi-Fi provisioning, posted by name and dispatched by
 * ProvisioningHandler.
 */
package diy.wifi.flow;

public enum ProvisioningEvent {
    WIFI_CONNECTED,
    WIFI_TIMEOUT,
    ZALLATOR_TIMEOUT,
    COMM_TASK_TIMEOUT,
    NETWORK_ERROR,
    PASSWORD_WRONG,
    PROVISIONING_SUCCESS,
    PROVISIONING_SERVER_CONNECTED,
    PROVISIONING_TIMEOUT_REGISTRATION,
    BLE_ERROR
}
