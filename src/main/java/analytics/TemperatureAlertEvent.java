package analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * Sent when a freeze or high temperature warning is dismissed; the caller sets which event
 * before tagging. One shared instance, created lazily by its caller.
 */
public final class TemperatureAlertEvent extends TaggedEvent {
    public static volatile TemperatureAlertEvent instance;

    public EventLabel event;

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return event;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        // No default tags: the event alone tells which warning was dismissed.
    }
}
