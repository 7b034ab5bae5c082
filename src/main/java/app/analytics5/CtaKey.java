package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents Call to Action key that needs to be tracked
 * when user clicks on buttons of various screens.
 * Used to provide Enum values for {@link TagKey}
 */
public enum CtaKey implements TagKey {
    /**
     * Same key string, cta, as CtaSettingKey.CTA and DrEventKey.CTA, so they address one property.
     */
    CTA("cta");
    private final String attrKey;

    CtaKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
