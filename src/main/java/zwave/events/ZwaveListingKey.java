/*
 * Tag keys for the device listing report, one for the total count and one for the device count.
 */
package zwave.events;

import app.analytics6.TagKey;

public enum ZwaveListingKey implements TagKey {
    TotalCount("total zwave count"),
    DeviceCount("device count");

    private String name;

    ZwaveListingKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
