/*
 * Keys for the sensor signal strength event. toString gives each JSON key, such as "screenType"
 * for SCREEN_TYPE.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public	enum SignalStrengthAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType"),
    SCREEN_TYPE("screenType");

    private final String attrKey;

    SignalStrengthAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
