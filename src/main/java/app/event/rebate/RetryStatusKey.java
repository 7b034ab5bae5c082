/*
 * Names the QR validation properties; NO_OF_RETRIES is sent as "numberOfRetries", and the other
 * two match QrStatusKey's texts.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for RetryStatus Key
 *
 */
public enum RetryStatusKey implements TagKey {

    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    NO_OF_RETRIES("numberOfRetries");

    private String name;
    private RetryStatusKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
