/*
 * Property names used by EnteredZipCodeEvent; toString returns the key, so ERROR_DESC gives
 * "errorDescription" as the field name in the JSON.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ZipEventKey implements TagKey {
    CTA("cta"),
    STATUS("status"),
    ZIP_CODE("zipCode"),
    ERROR_DESC("errorDescription"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass");

    private final String key;

    ZipEventKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
