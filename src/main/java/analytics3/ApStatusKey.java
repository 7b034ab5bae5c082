/*
 * Supplies the JSON property names used by the AP-connection event; toString returns each raw key
 * string unchanged.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ApStatusKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private String attrKey;

    ApStatusKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
