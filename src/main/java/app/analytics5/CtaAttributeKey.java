/*
 * JSON property keys for call-to-action events; toString yields the key string, such as "deviceID"
 * for DEVICE_ID.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum CtaAttributeKey implements TagKey {

    CTA("cta"),
    DEVICE_ID("deviceID");

    private String attrKey;

    CtaAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
