/*
 * Property keys for the deleted-device event: device identity fields plus status and
 * errorDescription, each toString giving the JSON key text.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum DeviceDetailKey implements TagKey {
    MANUFACTURER_NAME("manufacturer"),
    PRODUCT_TYPE("productType"),
    SCREEN_TYPE("screenType"),
    STATUS("status"),
    ERROR_DESC("errorDescription");
    private String attrKey;

    DeviceDetailKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
