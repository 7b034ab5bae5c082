/*
 * Property keys for the viewed-dashboard event, covering device types, device classes, device
 * count and location ID, each exposed through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum DashboardViewKey implements TagKey {
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_CLASS("allDeviceClasses"),
    DEVICE_COUNT("deviceCount"),
    LOCATION_ID("locationID");
    
    private final String key;

    private DashboardViewKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
