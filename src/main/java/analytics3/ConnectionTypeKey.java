/*
 * Single property name used as the connection-type key; toString returns it unchanged.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ConnectionTypeKey implements TagKey {
    CONNECTION_TYPE("connectionType");

    private String attrKey;

    ConnectionTypeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
