/*
 * Campaign analytics event, served as one lazily created shared instance whose label is set by
 * callers and whose two campaign tags start as empty strings.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * This class represents the Campaign Event
 */
public final class CampaignEvent extends TaggedEvent {
    public static volatile CampaignEvent instance;
    public AnalyticsEvent eventName;

    public static synchronized CampaignEvent getInstance() {
        if (instance == null) {
            instance = new CampaignEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        // Returns whatever a caller last stored in eventName, and null until one is assigned.
        return this.eventName;
    }

    @Override
    public void initTags() {
        this.tags.put(CampaignKey.ACTION, "");
        this.tags.put(CampaignKey.CAMPAIGN_NAME, "");
    }
}
