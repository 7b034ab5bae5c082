/*
 * Property names filled in by the device-card event; toString returns each key unchanged.
 * ERROR_TYPE holds the same string as ErrorTypeKey.ERROR_TYPE.
 */
package analytics3;

import app.analytics6.TagKey;

public enum DeviceAttribute implements TagKey {
    DEVICE_STATUS("deviceStatus"),
    VALVE_STATUS("valveStatus"),
    LAST_MAINTENANCE_CYCLE("lastMaintenanceCycle"),
    ERROR_TYPE("errorType"),
    OS_NUMBER("osNumber");

    private final String attrKey;

    DeviceAttribute(String value) {
        this.attrKey = value;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
