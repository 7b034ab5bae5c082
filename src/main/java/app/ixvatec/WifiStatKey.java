package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for the Wi-Fi step. toString() gives the quoted label used as the key text.
 */
public enum WifiStatKey implements TagKey {
    //  The name of the WiFi network
    WIFI_NAME("Wi-Fi name"),
    // Indicates if a user manually added a WiFi network.
    MANUAL_NETWORK_ADDED("Manual Network Added"),
    // Indicate whether the user refreshes wifi.
    REFRESH_WIFI("Refresh Wifi"),
    // Whether the user connected to wifi or canceled
    CONNECT_TO_WIFI("Connect to Wifi"),
    DURATION("duration");

    private String name;

    WifiStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
