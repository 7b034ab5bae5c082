/*
 * Names the JSON keys for accessory status properties. toString returns the key string, which
 * callers pass to put.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum AccessoryStatusAttribute implements TagKey {
    STATUS("status"),
    ERROR_DESC("errorDescription"),
    ACC_TYPE("accessoryType");
    
    private String attrKey;

    AccessoryStatusAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
