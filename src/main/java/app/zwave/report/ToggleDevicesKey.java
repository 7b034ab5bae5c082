/*
 * Property keys for the toggle-devices event: device type list, device count and the resulting
 * all-on or all-off status.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum ToggleDevicesKey implements TagKey {
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_COUNT("deviceCount"),
    STATUS("status");
    private String attrKey;

    ToggleDevicesKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
