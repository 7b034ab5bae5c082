/*
 * Supplies the single cta property key; toString returns the JSON key string the report writes.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CompareWifiAttribute implements TagKey {
    CTA("cta");

    private final String attrKey;

    CompareWifiAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
