/*
 * JSON keys for the runtime report's temperature unit and granularity. getAttrKey and toString
 * return the same key string.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum RuntimeKey implements TagKey {
    TEMP_UNIT("runtimeTempUnitDisplays"),
    REPORT_TYPE("runtimeGranularity");


    private final String attrKey;

    RuntimeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public final String getAttrKey() {
        return attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
