/*
 * Tag keys for the connect-to-device event. Each constant holds the label text that toString
 * returns.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum ConnectToDeviceKey implements TagKey {
    DEVICE_DISCOVERED_COUNT("Device Discovered Count"),
    RECONNECT_DISCOVERY("Reconnect Discovery"),
    PAIRING_STATUS("Pairing Status"),
    REFRESH_DISCOVERY("Refresh Discovery"),
    /**
     * The timestamp and duration labels are the same strings used in the other step key enums.
     */
    EVENT_TIME_STAMP("TimeStamp"),
    DURATION("duration");

    private String name;

    ConnectToDeviceKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
