/*
 * Holds the single cta property key; toString gives the JSON key string, not the enum name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaOnlyAttribute implements TagKey {
    CTA("cta");

    private final String attrKey;

    CtaOnlyAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
