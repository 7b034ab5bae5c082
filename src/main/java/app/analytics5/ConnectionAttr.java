/*
 * Gives the property key under which a connection type is stored. toString returns that key text
 * rather than the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ConnectionAttr implements TagKey {
    CONNECTION_TYPE("connectionType");

    private final String attrKey;

    ConnectionAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
