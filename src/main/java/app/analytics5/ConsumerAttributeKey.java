/*
 * Property keys for consumer events, "cta" and "consumerEmailID". toString returns the key text,
 * not the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ConsumerAttributeKey implements TagKey {
    CTA("cta"),
    EMAIL_ID("consumerEmailID");

    private final String attrKey;
    ConsumerAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
