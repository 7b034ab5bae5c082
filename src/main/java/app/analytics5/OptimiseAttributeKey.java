/*
 * Provides the single OPTIMISE property key that OptimiseEvent presets with the not-applicable
 * value.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum OptimiseAttributeKey implements TagKey {
    OPTIMISE("optimise");

    private final String attrKey;

    /**
     *
     * @param key String
     */
    OptimiseAttributeKey(String key) {
        this.attrKey = key;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        return this.name();
    }
}
