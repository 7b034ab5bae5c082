/*
 * Supplies the property key for a call-to-action value. toString returns the key text, not the
 * constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaAttr implements TagKey {
    CTA("cta");

    private final String attrKey;

    CtaAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
