package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class StateTrackedEvent extends TaggedEvent 
{
    public static volatile StateTrackedEvent instance;
    
    public AnalyticsEvent event;

    @Override
    public final void initTags()
    {
    }

    /**
     * The label is whatever event the caller set; no tags are seeded.
     */
    @Override
    public final EventLabel getEvent() {
        return event;
    }
}
