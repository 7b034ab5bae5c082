/*
 * Keys for the accessory setup completion event. toString returns each constant's JSON key, such
 * as "errorDescription".
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum SetUpAttributeKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType");

    private final String attrKey;

    SetUpAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
