package app.analytics.events;

import app.analytics6.TagKey;

/**
 * One key, numberOfPartners, which defaults to "0" in ViewedSolraLiaEvent2.
 */
public enum SolraLiaKey implements TagKey {
    PARTNER_COUNT("numberOfPartners");

    private final String key;

    SolraLiaKey(String str) {
        this.key = str;
    }

    public String toString() {
        return this.key;
    }
}
