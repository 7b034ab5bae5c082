package analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * An alert event with no tags, for alerts (water leak) whose dismissal is tagged as it is; the
 * label is set through event, and while it is unset tagEvent only resets. One shared instance,
 * created lazily by its caller.
 */
public final class SimpleAlertEvent extends TaggedEvent {
    public static volatile SimpleAlertEvent instance;

    public EventLabel event;

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return event;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        // No default tags.
    }
}
