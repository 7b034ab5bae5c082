/*
 * Maps service-status strings to enum constants and falls back to DeviceServiceUp for unknown
 * ones.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum DeviceServiceType {
    DeviceServiceUp("Up"),
    DeviceServiceDown("Down"),
    DeviceMaintenance("Maintenance");

    /**
     * Sized to the number of constants with load factor 1, so the static block fills it without a
     * resize.
     */
    private static final Map<String, DeviceServiceType> mDeviceServiceTypeMap = new HashMap<>(values().length, 1.0f);

    static {
        for (DeviceServiceType type : values()) {
            mDeviceServiceTypeMap.put(type.mValue, type);
        }
    }

    private String mValue;

    DeviceServiceType(String value) {
        this.mValue = value;
    }

    /**
     * Lookup is exact and case-sensitive. "Down" gives DeviceServiceDown, but "down" or null logs
     * an error and gives DeviceServiceUp.
     */
    public static DeviceServiceType getDeviceServiceType(String key) {
        DeviceServiceType value = mDeviceServiceTypeMap.get(key);
        if (value == null) {
            Logger2.log("ERROR", "DeviceServiceType type not supported: " + key);
            value = DeviceServiceUp;
        }
        return value;
    }

    public String getValue() {
        return mValue;
    }
}
