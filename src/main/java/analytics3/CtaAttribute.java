/*
 * Property name "cta" for the powered-up event; DeviceSearchKey.CTA carries the identical string.
 */
package analytics3;

import app.analytics6.TagKey;

public enum CtaAttribute implements TagKey {
    CTA("cta");

    private String attrKey;
    CtaAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
