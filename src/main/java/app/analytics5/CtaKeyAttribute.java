/*
 * Defines one cta property key; toString returns the key string rather than the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaKeyAttribute implements TagKey {
    CTA("cta"); //1

    private final String attrKey;

    CtaKeyAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
