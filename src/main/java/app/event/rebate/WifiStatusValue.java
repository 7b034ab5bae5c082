/*
 * Gives the Wi-Fi outcome texts DeviceLocationEvent sends: Connected; Existing when a configured
 * network is present; and Skipped when none is.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for WifiStatus Value
 *
 */
public enum WifiStatusValue implements DisplayLabel {

    WIFI_STATUS_CONNECTED("Connected"),
    WIFI_STATUS_EXISTING("Existing"),
    WIFI_STATUS_SKIPPED("Skipped");

    private String name;
    WifiStatusValue(String displayName) {
        this.name = displayName;
    }

    @Override
    public String toString() {
        return name;
    }
}
