/*
 * Property keys for the named-device event, whose toString gives the JSON key; ERROR_DESC yields
 * "errorDescription".
 */
package analytics.event;

import app.analytics6.TagKey;

public enum NamedDeviceKey implements TagKey {
    TYPE("type"),
    STATUS("status"),
    ERROR_DESC("errorDescription");

    private String attrKey;

    NamedDeviceKey(String str) {
        this.attrKey = str;
    }

    @Override // app.analytics6.TagKey
    public final String toString() {
        return this.attrKey;
    }
}
