package analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

/**
 * Sent when a high or low humidity warning is dismissed; the caller puts the level under
 * AlertEventKey.ALERT_TYPE. One shared instance, created lazily by its caller.
 */
public final class HumidityAlertEvent extends TaggedEvent {
    public static volatile HumidityAlertEvent instance;

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.WLDHumidityWarningDismissed;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        // No default tags: the caller puts the alert level in before tagging.
    }
}
