package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ConnectedByBleEvent}.
 * Used to provide Enum values for {@link TagKey}
 */
public enum ErrorStatusField implements TagKey {
    /**
     * Same strings as ErrorStatusKey. ConnectedByBleEvent uses this one.
     */
    ERROR_DESCRIPTION("errorDescription"),
    STATUS("status");

    private final String attrKey;

    ErrorStatusField(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
