/*
 * Lists the JSON keys of the deleted-device event; toString gives the key string written into the
 * property object.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum DeletedDeviceAttribute implements TagKey {
    DEVICE_ID("deviceID"),
    STATUS("status"),
    ERROR_DESC("errorDescription");

    private String attrKey;

    DeletedDeviceAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
