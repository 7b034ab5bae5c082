/*
 * Single firmware-version key, which the device-config event seeds with the not-applicable text.
 */
package analytics3;

import app.analytics6.TagKey;

public enum FirmwareVersionKey implements TagKey {
    FW_VERSION("fwVersion");

    private String attrKey;

    FirmwareVersionKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
