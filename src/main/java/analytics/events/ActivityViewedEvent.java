/*
 * Event for a viewed activity whose defaults are a "0" duration and the "N/A" text for the
 * message; the class only seeds these defaults and names its event label.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ActivityViewedEvent extends TaggedEvent {

    public static volatile ActivityViewedEvent instance;

    @Override
    public void initTags() {
        tags.put(ActivityKey.DURATION, String.valueOf(0));
        tags.put(ActivityKey.MESSAGE_TEXT, NotApplicableValue.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ACTIVITY_VIEWED;
    }

}
