/*
 * Analytics event that reports the logout label; initTags puts nothing, so this class adds no
 * default tags to the event.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class AlexaLogoutAnalytics extends TaggedEvent {

    public static volatile AlexaLogoutAnalytics instance = null;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.ALEXA_LOGOUT;
    }

    @Override
    public final void initTags() {
    }
}
