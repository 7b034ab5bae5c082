/*
 * Lazily created singleton event that reports use of the activity history. initTags seeds the
 * duration and three counts as "0". recordCounts then overwrites all four, works out the elapsed
 * seconds and sends the event in one call.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ActivityHistoryEvent extends TaggedEvent {

    public static volatile ActivityHistoryEvent instance;

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances.
     */
    public static synchronized ActivityHistoryEvent getInstance() {

        if (instance == null) {
            instance = new ActivityHistoryEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {
        tags.put(CommonKey.DURATION, String.valueOf(0));
        tags.put(CommonKey.NUMBER_OF_ACTIVITIES, String.valueOf(0));
        tags.put(CommonKey.ACTIVITIES_VIEWED, String.valueOf(0));
        tags.put(CommonKey.ACTIVITIES_DELETED, String.valueOf(0));

    }

    public void recordCounts(int numberOfActivities, int activitiesViewed, int activitiesDeleted)
    {
        tags.put(CommonKey.NUMBER_OF_ACTIVITIES, String.valueOf(numberOfActivities));
        tags.put(CommonKey.ACTIVITIES_VIEWED, String.valueOf(activitiesViewed));
        tags.put(CommonKey.ACTIVITIES_DELETED, String.valueOf(activitiesDeleted));

        // The int cast applies to the millisecond difference before the division, so 5400 ms since
        // timestamp gives 5 seconds; the fraction is dropped.
        int duration = (int) ( (System.currentTimeMillis() - timestamp)) / 1000;
        tags.put(CommonKey.DURATION, String.valueOf(duration));

        tagEvent();
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ACTIVITY_HISTORY;
    }
}
