/*
 * End-state labels for error troubleshooting retries; setRetryResult picks success or failure, and
 * NA is the initial default.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum RetryValue implements DisplayLabel {
    RETRY_SUCCESS("Retry-Success"),
    RETRY_FAILURE("Retry-Failure"),
    NA("Not Applicable");

    private String mKeyName;

    RetryValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
