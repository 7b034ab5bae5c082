package diy.wifi.flow;

/**
 * Ordinals index EnumSwitchMaps.FLOW_ALERT_TYPE_MAP, and the names are passed to the scheduler as
 * context strings.
 */
public enum FlowAlertType {

    /**
     * Alert for Settings network connecting failed.
     */
    WIFI_FAIL_ALERT,
    /**
     * Alert for Cloud connecting failed.
     */
    CLOUD_FAIL_ALERT,
    /**
     * Alert for Internet connecting failed.
     */
    INTERNET_FAIL_ALERT,
    /**
     * Alert for Server connecting failed.
     */
    SERVER_FAIL_ALERT,
    /**
     * Update UI with new IDLE state.
     */
    UPDATE_UI,

    /**
     * BLE Device Connection lost the status.
     */
    DETECTOR_CONNECTION_LOST,

    /**
     * BLE WIFI Network not available.
     */
    BLE_WIFI_NETWORK_UNAVAILABLE,

    /**
     * BLE WIFI Discovery Success.
     */
    BLE_WIFI_DISCOVERY_SUCCESS
}
