package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for the connect stage. Each toString() yields the quoted text, not the constant name.
 */
public enum ConnectStatKey implements TagKey {
    STAT_NAME("hb stat name"),
    // indicates whether wifi is enabled
    WIFI_ENABLED("Wifi enabled"),
    // indicates whether the app has initiated wapi communication
    WAPI_INITIATED("Wapi communication initiated"),
    // indicates the final status of wapi
    WAPI_STATUS("Wapi Status"),
    // final connection status
    STAT_CONNECTION_STATUS("HB connection status"),
    DURATION("duration");

    private String name;

    ConnectStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
