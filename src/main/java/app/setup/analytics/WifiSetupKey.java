/*
 * Tag keys for the cloud-connection event. WIFI_SETUP holds the opted or skipped choice made
 * through setWifiSetup.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum WifiSetupKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    WIFI_SETUP("Wifi setup"),
    END_STATE("End State"),
    DURATION("duration");

    private String name;

    WifiSetupKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
