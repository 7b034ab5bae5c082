/*
 * Holds the JSON keys for the additional-help event's screen and sensor types; toString returns
 * the key.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum SensorScreenAttribute implements TagKey {
    SCREEN_TYPE("screenType"),
    SENSOR_TYPE("sensorType");

    private final String attrKey;

    SensorScreenAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
