/*
 * Lazily created single event that reports a dashboard swipe under
 * AnalyticsEvent.DASHBOARD_SWIPED. initTags fills the inherited tags map with defaults: a forward
 * swipe from the weather slide to the geofence status slide, with zero seconds on each.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DashboardSwipedEvent extends TaggedEvent {

    public static volatile DashboardSwipedEvent instance;

    /**
     * Synchronized, so concurrent first calls share one lock and only one of them constructs the
     * instance.
     */
    public static synchronized DashboardSwipedEvent getInstance() {
        if (instance == null) {
            instance = new DashboardSwipedEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(SwipeKey.SWIPED_DIRECTION, DashboardSlide.SWIPED_FORWORD_DIRECTION.toString());
        tags.put(SwipeKey.STARTING_SLIDE, DashboardSlide.WEATHER_SLIDE.toString());
        tags.put(SwipeKey.DURATION_ON_STARTING_SLIDE, String.valueOf(0));
        tags.put(SwipeKey.DURATION_ON_ENDING_SLIDE, String.valueOf(0));
        tags.put(SwipeKey.ENDING_SLIDE, DashboardSlide.GEOFENCE_STATUS_SLIDE.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DASHBOARD_SWIPED;
    }
}
