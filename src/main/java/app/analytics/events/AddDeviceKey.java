/*
 * Keys of the add-device event's properties; toString returns each constant's key string, which
 * AddNewDeviceEvent uses as JSON property names.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum AddDeviceKey implements TagKey {
    COUNTRY("country"),
    DIY_FLOW_ENTRY("cynoTraEntry"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass");
    
    private final String key;

    private AddDeviceKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
