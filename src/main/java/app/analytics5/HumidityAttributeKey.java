/*
 * JSON property keys for humidity readings and settings; toString returns the camel-case key, e.g.
 * "isEnabled" for IS_ENABLED, as written by DehumidificationViewedEvent.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum HumidityAttributeKey implements TagKey {
    CURRENT_HUMIDITY("currentHumidity"),
    TARGET_HUMIDITY("targetHumidity"),
    MIN_HUMIDITY("minHumidity"),
    MAX_HUMIDITY("maxHumidity"),
    IS_ENABLED("isEnabled");

    private final String attrKey;

    HumidityAttributeKey(String newKey) {
        attrKey = newKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
