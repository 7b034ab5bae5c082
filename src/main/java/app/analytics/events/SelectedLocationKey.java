/*
 * Property names used by SelectedLocationEvent; toString yields the exact JSON field name, such as
 * "locationID" for LOCATION_ID.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum SelectedLocationKey implements TagKey {
    TYPE("type"),
    LOCATION_ID("locationID"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass");

    private final String key;

    SelectedLocationKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
