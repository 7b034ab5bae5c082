/*
 * Supplies the single property key "cta" that ConfirmThermostatReadyEvent uses to record the
 * chosen call-to-action.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ConfirmReadyCtaKey implements TagKey {
    CTA("cta");

    private final String attrKey;

    /**
     *
     * @param attrKey String
     */
    ConfirmReadyCtaKey(String attrKey) {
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
