package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * This event carries no tags, so only its label is reported.
 */
public final class AlexaSetupAnalytics extends TaggedEvent {
    public static volatile AlexaSetupAnalytics instance = null;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.ALEXA_SETUP;
    }

    @Override
    public final void initTags() {
    }
}
