/*
 * Event for the dashboard appearing that carries no tags: initTags swaps in a new empty HashMap,
 * which drops anything put earlier.
 */
package analytics.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import app.analytics4.AnalyticsEvent;

import java.util.HashMap;

public final class DashboardEvent extends TaggedEvent {

    public static volatile DashboardEvent instance;

    @Override
    public void initTags() {
        this.tags = new HashMap<>();
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DASHBOARD_APPEARED;
    }

}
