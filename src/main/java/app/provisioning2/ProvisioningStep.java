/*
 * Lists 28 provisioning stages and outcomes, from the Wi-Fi steps through cloud connection,
 * registration and device-add results to BLE, network and encryption errors and three polling
 * states.
 */
package app.provisioning2;

public enum ProvisioningStep {
    WIFI_READ_DEV_ID,
    WIFI_SET_PROV,
    WIFI_WRITE_BAND,
    WIFI_CONN_TO,
    WIFI_CONNECTED,
    DEVICE_TIMEOUT,
    NO_INTERNET,
    UNKNOWN_WIFI,
    CONNECT_TO_CLOUD_FAILED,
    CONNECT_TO_CLOUD_SUCCESS,
    REGISTER_API_OK,
    DEVICE_ALREADY_REGISTERED,
    DEVICE_ALREADY_ADDED_WITH_SAME_USER,
    DEVICE_ALREADY_ADDED_WITH_SAME_USER_DIFF_LOC,
    COMM_TASK_SUCCESS,
    COMM_TASK_FAILED,
    PROVISIONING_SERVER_CONNECTED,
    PROVISIONING_FAILED,
    DEVICE_ADDED,
    DEVICE_NOT_PRESENT_IN_CHIL,
    DIY_SUCCESS,
    DIY_FAILED,
    BLE_ERROR,
    NETWORK_ERROR,
    ENCRYPTION_ERROR,
    POLL_BLE_WIFI_STATE,
    POLL_BLE_PROV_STATE,
    POLL_COMM_TASK
}
