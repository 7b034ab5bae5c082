/*
 * Values for the entry delay event's action taken tag; toString returns the display text, and
 * NO_ACTION is the default set by AlarmEntryDelayAnalytics.initTags.
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.DisplayLabel;

/**
 * This enum stores the list of its mapped key.
 */

public enum EntryDelayAction implements DisplayLabel {
    SWITCH_TO_HOME("Switch to Home"),
    SWITCH_TO_NIGHT("Switch to Night"),
    ATTENTION("Attention"),
    NO_ACTION("No Action");

    private String name;

    EntryDelayAction(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
