/*
 * Tag keys for the DIY home WiFi event; DiyHomeWifiTracker seeds all four of them in initHomeWifi.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum HomeWifiKey implements TagKey {
    END_STATE("end state"),
    ADD_NETWORK("add network"),
    DURATION("duration"),
    DEVICE_TYPE("device type");

    private String mKeyName;

    HomeWifiKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
