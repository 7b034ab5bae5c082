/*
 * Tag keys for campaign events: toString yields the key text, "Action" or "Campaign Name", that
 * labels a value in an event's tag map.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum CampaignKey implements TagKey {

    ACTION("Action"),
    CAMPAIGN_NAME("Campaign Name");

    private String name;

    CampaignKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
