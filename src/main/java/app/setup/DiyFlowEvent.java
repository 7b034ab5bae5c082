package app.setup;

/**
 * Events posted by the Wi-Fi connect step of the DIY flow
 */
public enum DiyFlowEvent {
    /**
     * Events are posted by name(), so renaming a constant changes the posted string.
     */
    ON_CONNECTING_TO_HONEYWELL_CLOUD,
    ON_ACTIVATING,
    ON_FINALIZING,
    ON_CLOUD_CONNECTION_FAILED,
    ON_BLE_DISCONNECTED,
    ON_WI_FI_CONNECTION_FAILURE,
    ON_NETWORK_CONNECT_PASSWORD_INVALID,
    ON_DIY_SUCCESS,
    ON_DEVICE_STATUS_INTERNET_CONNECTION_FAILED
}
