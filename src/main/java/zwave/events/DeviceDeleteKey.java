/*
 * Tag keys whose toString gives a lowercase label; the delete and replace reports use them as keys
 * in their tags map.
 */
package zwave.events;

import app.analytics6.TagKey;

public enum DeviceDeleteKey implements TagKey {

    Duration("duration"),
    DeviceType("device type"),
    Manufacturer("manufacturer"),
    ProductId("product id");

    private String name;

    DeviceDeleteKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
