/*
 * Maps five connection tag keys to the camelCase property names used as JSON keys by
 * WifiSelectedEvent; toString returns that name, so ERROR_DESC gives "errorDescription".
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum ConnectionEventKey implements TagKey {
    STATUS("status"),
    TYPE("type"),
    ERROR_DESC("errorDescription"),
    TIME_TAKEN("timeTaken"),
    RECONNECTION_PATH("reconnectionPath");
    private String mConnectionEventKey;

    ConnectionEventKey(String mConnectionEventKey) {
        this.mConnectionEventKey = mConnectionEventKey;
    }

    @Override
    public String toString() {
        return mConnectionEventKey;
    }
}
