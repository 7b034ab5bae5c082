package app.analytics5;

import app.analytics6.TagKey;

/**
 * Keys that needs to be tracked when a user performs any action.
 * Used to provide Enum values for {@link TagKey}
 */
public enum CtaSettingKey implements TagKey {
    /**
     * ThermostatNetworkEvent uses this for its cta property. toString gives the key.
     */
    CTA("cta");
    private final String attrKey;

    CtaSettingKey(String attrKey) {
        this.attrKey = attrKey;
    }
    @Override
    public String toString() {
        return attrKey;
    }
}
