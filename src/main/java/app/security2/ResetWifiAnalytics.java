package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ResetWifiAnalytics extends TaggedEvent {

    public static volatile ResetWifiAnalytics instance = null;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.RESET_WIFI;
    }

    @Override
    public final void initTags() {
        // The timestamp is marked first, and time to connect starts as "Not Applicable".
        markTimestamp();
        this.tags.put(ConnectDurationField.DURATION, NotApplicableLabel.NA.toString());
    }
}
