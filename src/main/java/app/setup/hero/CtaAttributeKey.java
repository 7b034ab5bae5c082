/*
 * A single key whose toString yields the JSON key "cta" instead of the constant name.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum CtaAttributeKey implements TagKey {
    CTA("cta");

    private final String attrKey;

    CtaAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
