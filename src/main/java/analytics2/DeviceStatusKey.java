/*
 * Holds two attribute keys whose toString gives the key text, "status" and "deviceID".
 */
package analytics2;

import app.analytics6.TagKey;

public enum DeviceStatusKey implements TagKey {
    STATUS("status"),
    DEVICE_ID("deviceID");

    private final String attrKey;

    DeviceStatusKey(String key) {
        this.attrKey = key;
    }

    @Override
    public String toString(){
        return this.attrKey;
    }
}
