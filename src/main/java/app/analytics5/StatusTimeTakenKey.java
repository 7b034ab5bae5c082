package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for connection status attributes.
 * Used to provide Enum values for {@link TagKey}
 */
public enum StatusTimeTakenKey implements TagKey {
    /**
     * toString overrides Object's even without the annotation, and returns the key string.
     */
    STATUS("status"),
    TIME_TAKEN("timeTaken"),
    ERROR_DESCRIPTION("errorDescription");

    private String attrKey;

    StatusTimeTakenKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return attrKey;
    }

}
