/*
 * JSON keys for the current and previous frost index, read through toString by
 * WindowProtectionChange when it sets its defaults.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FrostKey implements TagKey {
    FROST_INDEX("frostIndex"),
    OLD_FROST_INDEX("oldFrostIndex");

    private final String attrKey;

    FrostKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
