/*
 * Property names for the BLE-connection event, with the same strings as the AP status keys;
 * toString yields each key.
 */
package analytics3;

import app.analytics6.TagKey;

public enum BleStatusKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private String attrKey;
    BleStatusKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
