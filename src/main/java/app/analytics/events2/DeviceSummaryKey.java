/*
 * JSON keys for a device summary: per-kind counts, a total count and a list of device types.
 * toString returns the key, and ZWaveSettingsState fills all nine with defaults.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum DeviceSummaryKey implements TagKey {
    NUM_OF_TOGGLES("numberOfToggles"),
    NUM_OF_DIMMERS("numberOfDimmers"),
    NUM_OF_VALVE("numberOfWaterValves"),
    NUM_OF_LOCK("numberOfLocks"),
    NUM_OF_STAT("numberOfThermostats"),
    NUM_OF_SECONDARY_CONTROLLER("numberOfSecondaryControllers"),
    NUM_OF_UNKNOWN("numberOfUnknown"),
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_COUNT("deviceCount");

    private String attrKey;

    DeviceSummaryKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
