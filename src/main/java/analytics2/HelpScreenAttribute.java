/*
 * Holds the JSON keys for the help-link event's screen and sensor types; toString returns the key
 * string.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum HelpScreenAttribute implements TagKey {
    SCREEN_TYPE("screenType"),
    SENSOR_TYPE("sensorType");

    private final String attrKey;

    HelpScreenAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
