package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for device info attributes of amplitude events.
 * Used to provide Enum values for {@link TagKey}
 */

public enum DeviceInfoKey implements TagKey {
    /**
     * toString returns the JSON key. For example, FW_VERSION writes fwVersion.
     */
    STATUS("status"),
    MODEL("model"),
    FW_VERSION("fwVersion"),
    MOTION_DETECTION("motionDetection");

    private final String attrKey;

    DeviceInfoKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
