/*
 * Device operations paired with readable names; getReadableName and getValue both return the same
 * stored string, so either can be used for display or logging.
 */
package app.devices;

import app.error.HasReadableName;

public enum DeviceCommand implements HasReadableName {
    GET_DEVICES_BY_DEVICE_ID("Device Fetch Device By Id"),
    GET_DEVICES_BY_DEVICE_TYPE("Device Fetch By Device Type"),
    DELETE_DEVICE("Device Delete"),
    UPDATE_DEVICE_NAME("Device Update Device Name");

    @Override
    public String getReadableName() {
        return value;
    }

    private final String value;

    private DeviceCommand(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
