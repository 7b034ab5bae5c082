/*
 * Property keys for a device summary: two status fields, an error description, counts of locations
 * and devices, and the lists of device types and classes, each read through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum DeviceSummaryKey implements TagKey {
    ALEXA_STATUS("alexaStatus"),
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    NO_OF_LOCATIONS("numberOfLocations"),
    NO_OF_DEVICES("numberOfDevices"),
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_CLASS("allDeviceClasses");
    
    private final String key;

    private DeviceSummaryKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
