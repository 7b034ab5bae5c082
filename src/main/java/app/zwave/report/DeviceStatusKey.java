/*
 * Property keys for the device-card view event, naming the device status and the Z-Wave status
 * fields.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum DeviceStatusKey implements TagKey {
    DEVICE_STATUS("deviceStatus"),
    Z_WAVE_STATUS("zwaveStatus");
    private final String attrKey;

    DeviceStatusKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
