/*
 * JSON keys for device card properties such as mode, sensor counts and the firmware upgrade flag;
 * toString returns the key string.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum DeviceCardKey implements TagKey {
    DEVICE_STATUS("deviceStatus"),
    DEVICE_MODE("deviceMode"),
    NUM_SENSOR("numberOfSensors"),
    NUM_FAULT_SENSOR("numberOfFaultySensors"),
    FW_STATUS("isFirmwareUpgrading");

    private final String attrKey;

    DeviceCardKey(String key) { attrKey = key; }

    @Override
    public String toString() {
        return attrKey;
    }
}
