/*
 * Key for the accessory overview event. toString returns the JSON key "accessoryType", not the
 * constant name.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum OverviewAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType");

    private final String attrKey;

    OverviewAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
