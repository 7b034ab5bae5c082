package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.TagKey;

/**
 * This enum stores the list of its mapped key.
 */

public enum EntryDelayField implements TagKey {
    /**
     * These strings are the tag keys sent with the entry delay event.
     */
    ACTION_TAKEN("action taken"),
    COUNTDOWN("countdown"),
    SECONDS_LEFT("seconds left");

    private String name;

    EntryDelayField(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
