/*
 * Names the JSON keys for alarm event properties, and toString returns the key. Note that
 * LIVE_STREAM_STATUS maps to the key "liveStreamStarted".
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum AlarmEventAttribute implements TagKey {
    TRIGGERED_BY("triggeredBy"),
    ACTION_TAKEN("actionTaken"),
    MONITOR_TYPE("monitorType"),
    LIVE_STREAM_STATUS("liveStreamStarted");
    
    private final String attrKey;

    AlarmEventAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
