/*
 * Single JSON key "numberOfRetries", returned by toString, which WireSensingCheck starts at the
 * number 0.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum RetriesKey implements TagKey {
    NUMBER_OF_RETRIES("numberOfRetries");

    private String attrKey;

    RetriesKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
