package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ViewedDhwModeEvent} and {@link DhwModeChange}.
 * Used to provide Enum values for {@link TagKey}
 */
public enum DhwModeKey implements TagKey {
    /**
     * toString gives the JSON property name, dhwMode, which ViewedDhwModeEvent reads.
     */
    DHW_MODE("dhwMode"),
    /** The mode before the change, for DhwModeChange. */
    OLD_DHW_MODE("oldDhwMode");

    private final String attrKey;

    DhwModeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
