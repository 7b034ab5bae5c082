/*
 * Key for the locate-sensor event. toString returns the JSON key string "accessoryType".
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum LocateAttributeKey implements TagKey {
    ACCESSORY_TYPE("accessoryType");

    private final String attrKey;

    LocateAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
