/*
 * Property keys for device-info fields, whose toString gives the JSON key: MANUFACTURER_NAME
 * yields "manufacturer".
 */
package analytics.event;

import app.analytics6.TagKey;

public enum DeviceInfoKey implements TagKey {
    MANUFACTURER_NAME("manufacturer"),
    PRODUCT_TYPE("productType");

    private String attrKey;

    DeviceInfoKey(String str) {
        this.attrKey = str;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
