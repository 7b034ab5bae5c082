/*
 * Keys for the accessory search event, where toString returns the JSON key. For the count
 * constants the key differs from the name: ACCESS_SENSORS maps to "numberOfAccessSensorsFound" and
 * ISMV_COUNT to "numberOfISMVFound".
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum SearchAttributeKey implements TagKey {
    STATUS("status"),
    ACCESSORIES_CONFIGURED_COUNT("numberOfAccessoriesConfigured"),
    ACCESSORIES_FOUND_COUNT("numberOfAccessoriesFound"),
    ACCESS_SENSORS("numberOfAccessSensorsFound"),
    MOTION_SENSORS_COUNT("numberOfMotionSensorsFound"),
    ISMV_COUNT("numberOfISMVFound"),
    OSMV_COUNT("numberOfOSMVFound"),
    KEY_FOBS_COUNT("numberOfKeyFobsFound"),
    ERROR_DESCRIPTION("errorDescription");

    private final String attrKey;

    SearchAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
