package app.analytics.events;

import app.analytics6.TagKey;

/**
 * One key, numberOfPartners, which defaults to "0" in ViewedConnectedServicesEvent2.
 */
public enum ConnectedServicesKey implements TagKey {
    PARTNER_COUNT("numberOfPartners");

    private final String key;

    ConnectedServicesKey(String str) {
        this.key = str;
    }

    public String toString() {
        return this.key;
    }
}
