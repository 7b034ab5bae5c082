/*
 * Singleton analytics event for viewing the one-click in-app device selection. It carries the same
 * two campaign tags as the auth screen event, action and campaign name, and each starts as an
 * empty string.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class OneClickDeviceSelectionEvent extends TaggedEvent {
    public static volatile OneClickDeviceSelectionEvent instance;

    public static synchronized OneClickDeviceSelectionEvent getInstance() {
        if (instance == null) {
            instance = new OneClickDeviceSelectionEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ONE_CLICK_IN_APP_DEVICE_SELECTION_VIEWED;
    }

    @Override
    public void initTags() {
        tags.put(CampaignKey.ACTION, "");
        tags.put(CampaignKey.CAMPAIGN_NAME, "");
    }

}
