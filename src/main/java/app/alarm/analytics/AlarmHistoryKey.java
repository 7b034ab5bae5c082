package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.TagKey;

/**
 * This enum stores the list of its mapped key.
 */

public enum AlarmHistoryKey implements TagKey {
    /**
     * toString returns this string, which is the tag key sent with the event.
     */
    DURATION("duration");

    private String name;

    AlarmHistoryKey(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
