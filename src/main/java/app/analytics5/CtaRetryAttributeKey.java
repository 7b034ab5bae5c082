/*
 * JSON property keys for call-to-action retry tracking; toString gives the key string, so COUNT is
 * written as "numberOfThermostatsFound".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaRetryAttributeKey implements TagKey {

    CTA("cta"),
    COUNT("numberOfThermostatsFound"),
    RETRIES("numberOfRetries");

    private final String attrKey;

    CtaRetryAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
