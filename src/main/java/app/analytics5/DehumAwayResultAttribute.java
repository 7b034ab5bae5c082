/*
 * Names the three JSON keys for the away-mode report; toString yields the key string, such as
 * errorDescription.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum DehumAwayResultAttribute implements TagKey {
    CTA("cta"),
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private final String attrKey;

    DehumAwayResultAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
