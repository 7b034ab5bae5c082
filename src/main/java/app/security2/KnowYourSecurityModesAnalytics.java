/*
 * Analytics event for the security modes information view that marks a timestamp when its tags are
 * initialized and defaults its duration tag to Not Applicable.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class KnowYourSecurityModesAnalytics extends TaggedEvent {
    public static volatile KnowYourSecurityModesAnalytics instance = null;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.KNOW_YOUR_SECURITY_MODES;
    }

    @Override
    public final void initTags() {
        // The timestamp is taken during tag setup, before the duration default is put.
        markTimestamp();
        this.tags.put(DurationField.DURATION, NotApplicableLabel.NA.toString());
    }
}
