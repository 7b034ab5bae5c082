/*
 * Holds the location count property names; LOCATION_COUNT is "locationsCount", with a plural s,
 * and USER_ID is "userID".
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for LocationCount Key
 *
 */
public enum LocationCountKey implements TagKey {

    LOCATION_COUNT("locationsCount"),
    USER_ID("userID");

    private String name;
    private LocationCountKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
