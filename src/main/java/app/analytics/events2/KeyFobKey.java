/*
 * Single key for the key fob firmware version property, returned by toString as its JSON key.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum KeyFobKey implements TagKey {
    FW_VERSION("fwVersion");

    private String attrKey;

    KeyFobKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
