/*
 * Holds the single "deviceType" property name, the only entry of the rebate device model event.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for DeviceType Key
 *
 */
public enum DeviceTypeKey implements TagKey {

    DEVICE_TYPE("deviceType");

    private String name;

    private DeviceTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
