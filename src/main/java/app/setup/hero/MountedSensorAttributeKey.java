/*
 * Keys for the mounted-sensor event. toString maps each constant to its camel-case JSON key, such
 * as "mountedOn".
 */
package app.setup.hero;

import app.analytics6.TagKey;

public	enum MountedSensorAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType"),
    CONTACT_SENSOR_TYPE("contactSensorType"),
    MOUNTED_ON("mountedOn");

    private final String attrKey;

    MountedSensorAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
