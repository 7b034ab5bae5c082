/*
 * Keys for the placed-sensor event. Each constant's toString supplies its camel-case JSON key.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum PlacedSensorAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType");

    private final String attrKey;

    PlacedSensorAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
