package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * This class represents the dashboard rebate banner click or close event
 */
public final class RebateBannerEvent extends TaggedEvent {

    //region Fields
    public static volatile RebateBannerEvent instance;
    public boolean closed;
    //endregion

    //region Public
    @Override
    public EventLabel getEvent() {
        // One class serves both actions; set closed before tagging to report the closed event,
        // otherwise clicked is reported.
        return this.closed ? AnalyticsEvent.DASHBOARD_REBATE_BANNER_CLOSED :
                AnalyticsEvent.DASHBOARD_REBATE_BANNER_CLICKED;
    }

    @Override
    public void initTags() {
        //Empty Block
    }
}
//endregion
