/*
 * Property keys for the device-config view event: the manufacturer, product type and screen type
 * names that ViewedDeviceConfigReport writes.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum DeviceConfigKey implements TagKey {
    MANUFACTURER_NAME("manufacturer"),
    PRODUCT_TYPE("productType"),
    SCREEN_TYPE("screenType");
    private String attrKey;

    DeviceConfigKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
