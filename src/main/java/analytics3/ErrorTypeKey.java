/*
 * Single key for the troubleshooting event's error type, sharing its string with
 * DeviceAttribute.ERROR_TYPE.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ErrorTypeKey implements TagKey {

        ERROR_TYPE("errorType");


    private final String attrKey;

    ErrorTypeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
