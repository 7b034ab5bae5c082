package app.analytics5;

import app.analytics6.TagKey;

/**
 * Keys used to record the analytics when we search for devices.
 */
public enum SearchAttributeKey implements TagKey {
    CTA("cta"),
    NUMBER_OF_DEVICES_FOUND("numberOfDevicesFound"),
    NUMBER_OF_RETRIES("numberOfRetries");

    /**
     * Not final, unlike the other key enums, but only the constructor assigns it.
     */
    private String attrKey;

    SearchAttributeKey(String key) {
        this.attrKey = key;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
