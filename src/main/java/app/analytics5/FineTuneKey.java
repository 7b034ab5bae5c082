/*
 * Holds the single JSON key "fineTune", returned by toString, which FineTuneUpdate uses for its
 * default property.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FineTuneKey implements TagKey {
    FINE_TUNE("fineTune");

    private final String attrKey;

    FineTuneKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
