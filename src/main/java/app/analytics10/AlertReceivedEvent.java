/*
 * Analytics event for a received alert. initTags seeds both the event-type and time tags with
 * AlertType.NA's text, "Not Applicable", and getEvent always reports WLDAlertReceived.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class AlertReceivedEvent extends TaggedEvent
{
    public static volatile AlertReceivedEvent instance;
    
    @Override
    public final void initTags()
    {
        tags.put(AlertDetailKey.EventType, AlertType.NA.toString());
        tags.put(AlertDetailKey.Time, AlertType.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.WLDAlertReceived;
    }
}
