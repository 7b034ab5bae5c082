/*
 * Keys for the valve-search event: one label string and two integer counts, each returned
 * unchanged by toString.
 */
package analytics3;

import app.analytics6.TagKey;

public enum DeviceSearchKey implements TagKey {

    CTA("cta"),
    NUMBER_OF_DEVICES_FOUND("numberOfDevicesFound"),
    NUMBER_OF_RETRIES("numberOfRetries");

    private String attrKey;

    DeviceSearchKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }

}
