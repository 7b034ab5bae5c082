/*
 * Tagged analytics event for view state: getEvent returns the state field, and initTags adds no
 * tags of its own.
 */
package analytics5;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ViewStateTracker extends TaggedEvent {

    public static volatile ViewStateTracker instance;

    public AnalyticsEvent state;
    @Override
    public final EventLabel getEvent() {
        return state;
    }

    @Override
    public final void initTags() {

    }
}
