package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for device list attributes.
 * Used to provide Enum values for {@link TagKey}
 */
public enum DeviceListKey implements TagKey {
    /**
     * ERROR_DESC writes errorDescription, the same key string that ErrorStatusKey and
     * ErrorStatusField use.
     */
    DEVICE_TYPES("deviceTypes"),
    COUNT("count"),
    STATUS("status"),
    ERROR_DESC("errorDescription"),
    LOCATION_ID("locationID");

    private final String attrKey;

    DeviceListKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
