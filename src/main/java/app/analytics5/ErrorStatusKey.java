package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ConnectedByApModeEvent}.
 * Used to provide Enum values for {@link TagKey}
 */
public enum ErrorStatusKey implements TagKey {
    /**
     * Gives the same key strings as ErrorStatusField, so both write the status and
     * errorDescription properties.
     */
    ERROR_DESCRIPTION("errorDescription"),
    STATUS("status");

    private final String attrKey;

    ErrorStatusKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
