/*
 * Property keys for the deleted-location event, naming the location ID, the outcome status and the
 * error description.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum DeletedLocationKey implements TagKey {
    LOCATION_ID("locationID"),
    STATUS("status"),
    ERROR_DESC("errorDescription");
    
    private final String key;

    private DeletedLocationKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
