/*
 * Single tag key whose text, "device type", labels the device model in OfflineMessageEvent.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum DeviceTypeKey implements TagKey {
    DEVICE_TYPE("device type");

    private String name;

    DeviceTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
