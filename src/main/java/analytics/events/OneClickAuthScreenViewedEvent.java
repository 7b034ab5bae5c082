/*
 * Singleton analytics event for viewing the one-click in-app auth screen. initTags sets the action
 * and campaign name tags to empty strings, so both keys exist before callers fill them in.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class OneClickAuthScreenViewedEvent extends TaggedEvent {
    public static volatile OneClickAuthScreenViewedEvent instance;

    public static synchronized OneClickAuthScreenViewedEvent getInstance() {
        if (instance == null) {
            instance = new OneClickAuthScreenViewedEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ONE_CLICK_IN_APP_AUTH_SCREEN_VIEWED;
    }

    @Override
    public void initTags() {
        tags.put(CampaignKey.ACTION, "");
        tags.put(CampaignKey.CAMPAIGN_NAME, "");
    }

}
