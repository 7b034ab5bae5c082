/*
 * Enum of analytics tag keys whose single constant maps to the property name "cta", which toString
 * returns.
 */
package camera.analytics.wld;

import app.analytics6.TagKey;

public enum CtaTypeKey implements TagKey {
    CTA_TYPE("cta");
    private String name;

    CtaTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
