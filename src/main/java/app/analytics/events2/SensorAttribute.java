/*
 * Names the JSON keys for the sensor settings viewed event; toString returns the key string passed
 * to put.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum SensorAttribute implements TagKey {
    FW_VERSION("fwVersion"),
    STATUS("status"),
    BATTERY("battery"),
    CHIME("chime"),
    ACC_TYPE("accessoryType");
    
    private String attrKey;

    SensorAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
