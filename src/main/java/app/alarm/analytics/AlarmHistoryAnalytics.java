/*
 * Describes the alarm history viewed analytics event: getEvent names the event, and initTags
 * starts its single duration tag at "0".
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics.events3.AnalyticsEvent;

/**
 * This class is responsible for handling alarm history analytics event.
 */

public final class AlarmHistoryAnalytics extends TaggedEvent {

    public static AlarmHistoryAnalytics instance;

    @NonNull
    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DAS_ALARM_HISTORY_VIEWED;
    }

    @Override
    public final void initTags() {
        // Keyed by AlarmHistoryKey, not AlarmEventField, so it uses that enum's duration key.
        this.tags.put(AlarmHistoryKey.DURATION, String.valueOf(0));
    }
}
