/*
 * Provides the "cta" property key that InstallOnWallEvent presets and later overwrites. toString
 * returns that text rather than the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaAttributeKey2 implements TagKey {
    CTA("cta");

    private final String attrKey;

    /**
     *
     * @param attrKey String
     */
    CtaAttributeKey2(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        return this.attrKey;
    }
}
