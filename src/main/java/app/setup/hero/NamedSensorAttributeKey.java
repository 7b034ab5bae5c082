/*
 * Keys for the named-sensor event. toString gives each constant's JSON key, such as "sensorName"
 * for SENSOR_NAME.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum NamedSensorAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType"),
    SENSOR_NAME("sensorName");

    private final String attrKey;

    NamedSensorAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
