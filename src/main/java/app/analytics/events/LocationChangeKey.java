/*
 * Property keys that hold the old and new location IDs of the changed-location event, read through
 * toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum LocationChangeKey implements TagKey {
    OLD_LOCATION_ID("oldLocationId"),
    NEW_LOCATION_ID("newLocationId");
    
    private final String key;

    private LocationChangeKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
