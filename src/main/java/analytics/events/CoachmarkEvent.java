/*
 * Singleton event that collects how long each coach mark was viewed. initTags sets three durations
 * to "0". recordDuration stores one of them, chosen by name, without sending the event.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class CoachmarkEvent extends TaggedEvent {

    public static volatile CoachmarkEvent instance;
    /**
     * Name from the most recent recordDuration call, kept even when it matched no key.
     */
    public String lastName;

    public static synchronized CoachmarkEvent getInstance() {

        if (instance == null) {
            instance = new CoachmarkEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {

        tags.put(StatusKey.STATUS_AREA_DURATION, String.valueOf(0));
        tags.put(StatusKey.TAP_FOR_MORE_DURATION, String.valueOf(0));
        tags.put(StatusKey.BROWSE_STATUS_DURATION, String.valueOf(0));

    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DASHBOARD_COACHMARKS_VIEWED;
    }

    public void recordDuration(long duration, String name)
    {
        lastName = name;

        // Compares with the keys' display text, ignoring case, so "tap for more duration" updates
        // TAP_FOR_MORE_DURATION. A name that matches none of the three changes no tag, and a null
        // name throws here.
        if(lastName.equalsIgnoreCase(StatusKey.STATUS_AREA_DURATION.toString()))
        {
            tags.put(StatusKey.STATUS_AREA_DURATION, String.valueOf(duration));
        }else if(lastName.equalsIgnoreCase(StatusKey.TAP_FOR_MORE_DURATION.toString()))
        {
            tags.put(StatusKey.TAP_FOR_MORE_DURATION, String.valueOf(duration));
        }else if(lastName.equalsIgnoreCase(StatusKey.BROWSE_STATUS_DURATION.toString()))
        {
            tags.put(StatusKey.BROWSE_STATUS_DURATION, String.valueOf(duration));
        }
    }
}
