/*
 * Analytics event for turning geofencing off. It adds no tags of its own, and getEvent reports
 * GEOFENCE_TURNED_OFF.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class GeofenceTurnedOffAction extends TaggedEvent {
    public static volatile GeofenceTurnedOffAction instance = null;

    @Override
    public final void initTags() {
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.GEOFENCE_TURNED_OFF;
    }
}
