/*
 * Holds one call-to-action property key. toString returns the lowercase key text instead of the
 * constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaInviteAttr implements TagKey {
    CTA("cta");

    private final String attrKey;

    CtaInviteAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
