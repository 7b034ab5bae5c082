/*
 * Records the alarm entry delay analytics event through one shared instance. initTags fills the
 * three tags with defaults, and recordEntryDelayAction then overwrites the action and seconds left
 * before calling tagEvent.
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics.events3.AnalyticsEvent;

/**
 * This class is responsible for handling alarm entry delay analytics event.
 */

public final class AlarmEntryDelayAnalytics extends TaggedEvent {

    public static AlarmEntryDelayAnalytics instance;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls build only
     * one object.
     */
    public static synchronized AlarmEntryDelayAnalytics getInstance() {
        if (instance == null) {
            instance = new AlarmEntryDelayAnalytics();
        }
        return instance;
    }

    @NonNull
    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DAS_ALARM_ENTRY_DELAY;
    }

    @Override
    public final void initTags() {
        this.tags.put(EntryDelayField.ACTION_TAKEN, EntryDelayAction.NO_ACTION.toString());
        this.tags.put(EntryDelayField.COUNTDOWN, String.valueOf(0));
        this.tags.put(EntryDelayField.SECONDS_LEFT, String.valueOf(0));
    }

    /**
     * Leaves COUNTDOWN as it stands. For example, SWITCH_TO_HOME with 12 stores "Switch to Home"
     * and "12".
     */
    public final void recordEntryDelayAction(@NonNull EntryDelayAction action, int seconds) {
        this.tags.put(EntryDelayField.ACTION_TAKEN, action.toString());
        this.tags.put(EntryDelayField.SECONDS_LEFT, Integer.toString(seconds));

        tagEvent();
    }
}
