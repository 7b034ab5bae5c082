/*
 * Keys written into the base station search event's properties. Each constant's toString returns
 * the JSON key string, not the constant name.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum BaseStationSearchAttributeKey implements TagKey {
    NUMBER_OF_DEVICES_FOUND("numberOfDevicesFound"),
    NUMBER_OF_DEVICES_RETRIES("numberOfRetries"),
    CTA("cta");

    private final String attrKey;

    BaseStationSearchAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
