package app.analytics5;

import app.analytics6.TagKey;

/**
 * Super properties of FanModeReport (the fan mode change event), as FanSpeedAttribute is for
 * FanSpeedReport: all four start as not applicable.
 */
public enum BleMode implements TagKey {
    FAN_MODE("fanMode"),
    OLD_FAN_MODE("oldFanMode"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass");

    private final String attrKey;

    BleMode(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
