package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ViewedWindowProtectionEvent}.
 * Used to provide Enum values for {@link TagKey}
 */
public enum WindowProtectionKey implements TagKey {
    /**
     * toString supplies the JSON key names that ViewedWindowProtectionEvent writes.
     */
    WINDOW_PROTECTION_LIMIT("windowProtectionLimit"),
    FROST_INDEX("frostIndex");

    private final String attrKey;

    WindowProtectionKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
