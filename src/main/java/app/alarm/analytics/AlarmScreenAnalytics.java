/*
 * Builds the alarm screen viewed event over the life of one alarm. initTags sets defaults and
 * clears any earlier state, recordTrigger stores the first trigger, and finishAlarmEvent either
 * sends the event with a duration or resets. The tags map and alarmActive are the state these
 * calls share.
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics.events3.AnalyticsEvent;
import logging.Logger;

/**
 * This class is responsible for handling alarm screen analytics event.
 */

public final class AlarmScreenAnalytics extends TaggedEvent {

    public static AlarmScreenAnalytics instance;

    /**
     * Must be true for finishAlarmEvent to send anything; initTags sets it back to false.
     */
    public boolean alarmActive;

    public static synchronized AlarmScreenAnalytics getInstance() {
        if (instance == null) {
            instance = new AlarmScreenAnalytics();
        }
        return instance;
    }

    @NonNull
    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DAS_ALARM_SCREEN_VIEWED;
    }

    @Override
    public final void initTags() {
        // Reset state
        this.alarmActive = false;
        this.tags.clear();

        this.tags.put(AlarmEventField.MONITOR_TYPE, AlarmNotificationText.SELF.toString());
        this.tags.put(AlarmEventField.LIVE_STREAM_STARTED, AlarmNotificationText.NO.toString());
    }

    public final void recordTrigger(@NonNull AlarmNotificationText triggerType) {
        // Only the first trigger sticks; later calls do nothing until initTags clears the tags.
        if (!this.tags.containsKey(AlarmEventField.ALARM_TRIGGER)) {
            Logger.log("Setting alarm triggerer as: " + triggerType.toString());
            this.tags.put(AlarmEventField.ALARM_TRIGGER, triggerType.toString());
        }
    }

    public final void finishAlarmEvent() {
        if (this.alarmActive &&
                this.tags.containsKey(AlarmEventField.ALARM_TRIGGER) &&
                this.tags.containsKey(AlarmEventField.ACTION_TAKEN)) {
            // Whole seconds since the inherited timestamp, truncated: 95,400 ms gives 95.
            int duration = (int) ((System.currentTimeMillis() - super.timestamp) / 1000);
            this.tags.put(AlarmEventField.DURATION, String.valueOf(duration));
            tagEvent();
        } else {
            initTags();
        }
    }
}
