/*
 * Labels each geofence REST operation with a readable name. GeofenceRestClient stores the constant
 * and uses it to route responses in onComplete.
 */
package geofence2;

import app.error.HasReadableName;

public enum GeofenceOperation implements HasReadableName {

    GET_GEOFENCES_BY_USER("Geofence Fetch By User"),
    GET_GEOFENCES_BY_LOCATION("Geofence Fetch By Location"),
    UPDATE_GEOFENCE("Geofence Update"),
    UPDATE_GEOFENCE_ALERT("Geofence Update Alert"),
    GET_GEOFENCES_BY_USER_DEVICE("Geofence Fetch By User Device");

    /**
     * The label returned by getReadableName.
     */
    private String name;

    GeofenceOperation(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
