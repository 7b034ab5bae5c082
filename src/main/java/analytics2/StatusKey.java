/*
 * Attribute keys for status values, each giving its JSON key text through toString; STATUS has the
 * same text, "status", as DeviceStatusKey.STATUS.
 */
package analytics2;

import app.analytics6.TagKey;

public enum StatusKey implements TagKey {
    STATUS("status"),
    COUNTRY("country"),
    TIME_FOR_EVENT("timeForEvent"),
    TRIGGER("trigger"),
    ACTION("action"),
    NUMBER_OF_RETRIES("numberOfRetries"),
    FAILED_API("failedAPI");

    private final String attrKey;

    StatusKey(String attrData) {
        this.attrKey = attrData;
    }

    @Override
    public String toString(){
        return this.attrKey;
    }
}
