/*
 * Keys for the tested-sensor event. toString returns the JSON key, such as "contactSensorType" for
 * CONTACT_SENSOR_TYPE.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum TestAttributeKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType");

    private final String attrKey;

    TestAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
