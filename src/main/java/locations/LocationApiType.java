/*
 * Identifies each location request kind; LocationApi switches on it in onComplete, and
 * getReadableName returns the label passed to the constructor.
 */
package locations;

import app.error.HasReadableName;

public enum LocationApiType implements HasReadableName {
    GET_LOCATIONS_V3("Fetch Locations V4"),
    GET_LOCATIONS_V3_BY_ID("Fetch Location By Id - V4"),
    PUT_ID_V2("Location Update Id V2"),
    POST_LOCATIONS_V2("Location Save Locations V2"),
    DELETE_LOCATION("Location Delete"),
    UPDATE_LOCATION("Location Update");

    private final String name;

    LocationApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
