/*
 * Tag keys for the error troubleshooting event; toString returns the lowercase key text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum ErrorKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration");

    private String mKeyName;

    ErrorKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
