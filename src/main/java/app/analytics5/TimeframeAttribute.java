/*
 * Holds the three JSON keys for runtime timeframe reporting; REPORT_TYPE maps to
 * runtimeGranularity, and toString returns the key.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum TimeframeAttribute implements TagKey {
    REPORT_TYPE("runtimeGranularity"), //1
    FRAME_CHANGE("timeframeChange"),  //2
    FRAME_NUMBER("timeframeChangeNumber");  //3

    private final String attrKey;

    TimeframeAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
