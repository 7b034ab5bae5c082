/*
 * Three error tag keys whose toString returns the JSON property name, e.g. ERROR_DESC gives
 * "errorDescription", the same strings ConnectionEventKey uses.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum ErrorEventKey implements TagKey {
    TYPE("type"),
    STATUS("status"),
    ERROR_DESC("errorDescription");

    private String mConnectionEventKey;

    ErrorEventKey(String mConnectionEventKey) {
        this.mConnectionEventKey = mConnectionEventKey;
    }

    @Override
    public String toString() {
        return mConnectionEventKey;
    }
}
