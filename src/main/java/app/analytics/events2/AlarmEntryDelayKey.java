/*
 * Holds the JSON property keys for the alarm entry delay event; toString yields the key string,
 * which for LIVE_STREAM_STATUS differs from the constant name.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum AlarmEntryDelayKey implements TagKey {
    ACTION_TAKEN("actionTaken"),
    SECOND_LEFT("secondsLeft"),
    ALARM_TIMER("alarmTimer"),
    LIVE_STREAM_STATUS("liveStreamStarted");

    private final String attrKey;

    AlarmEntryDelayKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
