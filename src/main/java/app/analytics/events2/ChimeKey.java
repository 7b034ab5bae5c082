/*
 * Single JSON key for the base station chime property, returned by toString.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum ChimeKey implements TagKey {
    CHIME_VALUE("chime");

    private String attrKey;

    ChimeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
