/*
 * Property keys that ReplacedZwaveDevicesReport fills with the found device's manufacturer, its
 * product type and the settings screen used.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum DeviceIdentityKey implements TagKey {
    MANUFACTURER_NAME("manufacturer"),
    PRODUCT_TYPE("productType"),
    SCREEN_TYPE("screenType");
    private String attrKey;

    DeviceIdentityKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
