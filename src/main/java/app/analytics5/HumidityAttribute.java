/*
 * Enumerates humidity-related analytics property keys; each constant stores its key in a final
 * field and toString returns it, so MIN_HUMIDITY serializes as "minHumidity".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum HumidityAttribute implements TagKey
{
    CURRENT_HUMIDITY("currentHumidity"),
    TARGET_HUMIDITY("targetHumidity"),
    FROST_INDEX("frostIndex"),
    WINDOW_PROTECTION_LIMIT("windowProtectionLimit"),
    MIN_HUMIDITY("minHumidity"),
    MAX_HUMIDITY("maxHumidity"),
    IS_ENABLED("isEnabled");

    HumidityAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }

    private final String attrKey;
}
