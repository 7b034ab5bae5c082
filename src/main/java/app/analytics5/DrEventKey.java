package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ViewedDemandResponseEvent}.
 * Used to provide Enum values for {@link TagKey}
 */

public enum DrEventKey implements TagKey {
    /**
     * Keys for ViewedDemandResponseEvent. toString returns the string as written, for example
     * optOutable.
     */
    CTA("cta"),
    DEVICE_ID("deviceID"),
    OUT_OUTABLE("optOutable");

    private String attrKey;

    DrEventKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
