/*
 * Two analytics tag keys; toString returns each one's attribute name, such as "status" for STATUS.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum SetupStatusKey implements TagKey {
    STATUS("status"),
    SET_UP_ENTRY("setUpEntry");

    private final String attrKey;

    SetupStatusKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
