/*
 * Holds the one JSON key, temperatureUnit; toString returns that key.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum TemperatureUnitAttribute implements TagKey {
    UNIT("temperatureUnit");

    private String attrKey;

    TemperatureUnitAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
