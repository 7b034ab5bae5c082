/*
 * Property names filled by ViewedDalraRexEvent; toString returns the key string, so NO_OF_DEVICES
 * yields "numberOfDevices" as the JSON field name.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum DalraRexKey implements TagKey {
    STATUS("status"),
    NO_OF_LOCATIONS("numberOfLocations"),
    NO_OF_DEVICES("numberOfDevices"),
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_CLASS("allDeviceClasses");

    private final String key;

    DalraRexKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
