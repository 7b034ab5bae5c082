/*
 * Single tag key whose toString returns the label "DeviceTypes", used as the key text.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  DeviceTypesKey implements TagKey {

    DEVICE_TYPES("DeviceTypes");

    private String name;

    DeviceTypesKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
