/*
 * Property keys for the vacation settings event, device types, vacation status and device count,
 * exposed through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum VacationKey implements TagKey {
    DEVICE_TYPES("allDeviceTypes"),
    VACATION_STATUS("vacationStatus"),
    DEVICE_COUNT("deviceCount");
    
    private final String key;

    private VacationKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
