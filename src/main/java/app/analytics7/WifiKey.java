package app.analytics7;

import app.analytics6.TagKey;

/**
 * Tag keys under which DeviceSetupTracker writes its setup tags; toString returns capitalized
 * texts such as "End State" or "WIFI State".
 */
public enum WifiKey implements TagKey {
    NA("Not Available"), DEVICE_TYPE("Device Type"), DURATION("Duration"),
    END_STATE("End State"), AIRPLANE_MODE("AirPlane Mode"),
    STATION_MODE("Station Mode"),WIFI_STATE("WIFI State");

    private String mKeyName;

    WifiKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
