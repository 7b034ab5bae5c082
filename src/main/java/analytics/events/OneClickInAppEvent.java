/*
 * One-click in-app display event, kept as a single shared instance; its label is fixed to
 * ONE_CLICK_IN_APP_DISPLAYED, and it starts with empty action and campaign name tags.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * This class represents the one click in app event
 */
public final class OneClickInAppEvent extends TaggedEvent {
    public static volatile OneClickInAppEvent instance;

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * object.
     */
    public static synchronized OneClickInAppEvent getInstance() {
        if (instance == null) {
            instance = new OneClickInAppEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ONE_CLICK_IN_APP_DISPLAYED;
    }

    @Override
    public void initTags() {
        this.tags.put(CampaignKey.ACTION, "");
        this.tags.put(CampaignKey.CAMPAIGN_NAME, "");
    }
}
