/*
 * Property keys for DeeplinkEvent. toString gives the JSON key, so CAMPAIGN_ID yields
 * "campaignId".
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum DeeplinkKey implements TagKey {
    DEEPLINK_URL("deeplinkUrl"),
    CTA("cta"),
    CAMPAIGN_ID("campaignId"),
    CAMPAIGN_NAME("campaignName");

    private String name;

    DeeplinkKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
