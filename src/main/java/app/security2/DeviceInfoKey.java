/*
 * Tag keys for device model and firmware; toString returns "model version" or "firmware version".
 */
package app.security2;

import app.analytics6.TagKey;

public enum DeviceInfoKey implements TagKey {
    MODEL_VERSION("model version"),
    FW_VERSION("firmware version");

    private String name;

    DeviceInfoKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
