/*
 * Keys for the alarm screen analytics tags; toString returns the text given to each constant,
 * which is the key text rather than the constant's name.
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.TagKey;

/**
 * This enum stores the list of its mapped key.
 */

public enum AlarmEventField implements TagKey {
    ALARM_TRIGGER("alarm trigger"),
    MONITOR_TYPE("monitor type"),
    ACTION_TAKEN("action taken"),
    LIVE_STREAM_STARTED("live stream started"),
    DURATION("duration");

    private String name;

    AlarmEventField(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
