package devicesetup;

/**
 * Declaration order sets ordinal(), so reordering changes comparisons between steps.
 */
public enum SetupStep {
    BLE_DISCOVERY,
    BLE_PAIRING,
    WIFI_DISCOVERY,
    WIFI_PASSWORD,
    WIFI_CONNECT,
    GEOFENCE_GUIDE,
    GEOFENCE,
    PAYMENT
}
