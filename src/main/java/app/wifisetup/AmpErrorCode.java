package app.wifisetup;

/**
 * Error descriptions that the leak detector setup reports to analytics (WifiSelectedEvent) when a
 * step of the Wi-Fi and cloud connection fails.
 */
public enum AmpErrorCode {
    AMP_BLE_TIMEOUT_ERROR("BLE timeout"),
    AMP_DETECTOR_CONNECTION_LOST_ERROR("Detector connection lost"),
    AMP_WIFI_CONNECT_ERROR("Wi-Fi connection failed"),
    AMP_PASSWORD_ERROR_ERROR("Wi-Fi password wrong"),
    AMP_INTERNET_ERROR("No internet connection"),
    AMP_CLOUD_CONNECT_ERROR("Cloud connection failed");

    private final String errorDesc;

    AmpErrorCode(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
