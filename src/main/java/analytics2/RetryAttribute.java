/*
 * Holds the JSON keys for retry count, status and error description; toString returns the key,
 * such as numberOfRetries.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum RetryAttribute implements TagKey {
    RETRY_COUNT("numberOfRetries"),
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private final String attrKey;

    RetryAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
