/*
 * Property keys for a connected-devices view, the device count and the list of all device types.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ViewedConnectedKey implements TagKey {
    DEVICE_COUNT("deviceCount"),
    ALL_DEVICE_TYPES("allDeviceTypes");
    
    private final String key;

    private ViewedConnectedKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
