/*
 * Property keys for the fixed-devices event: the list of device types, a device count, a status
 * and an error description.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum FixedDevicesKey implements TagKey {
    DEVICE_TYPES("allDeviceTypes"),
    DEVICE_COUNT("deviceCount"),
    STATUS("status"),
    ERROR_DESC("errorDescription");

    private String attrKey;

    FixedDevicesKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
