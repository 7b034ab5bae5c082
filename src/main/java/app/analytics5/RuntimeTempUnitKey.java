/*
 * Holds the "runtimeTempUnitDisplays" key that ViewRuntimeReportEvent presets. toString returns
 * this text, not the constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum RuntimeTempUnitKey implements TagKey {
    TEMP_UNIT("runtimeTempUnitDisplays");

    private final String attrKey;

    /**
     *
     * @param key String
     */
    RuntimeTempUnitKey(String key) {
        this.attrKey = key;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        return this.attrKey;
    }
}
