package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for DeviceCount Key
 *
 */
public enum DeviceCountKey implements TagKey {

    /**
     * toString yields the JSON key shown; DEVICE_ID maps to "deviceIdSelected".
     */
    DEVICE_COUNT("deviceCountDisplayed"),
    DEVICE_ID("deviceIdSelected"),
    DEVICE_OFFLINE_COUNT("offlineDevices");

    private String name;
    private DeviceCountKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
