package geofence;

import app.error.HasReadableName;

/**
 * API types of the geofence requests, set as {@code mApiType} in {@link GeofenceRequest2}.
 */
public enum GeofenceApiType implements HasReadableName {PUT_GEOFENCE_EVENT("Geofence Save Event"),
    PUT_GEOFENCE_LOGS("Geofence Save Logs");

    /**
     * getReadableName returns this label, while name() still returns the constant identifier.
     */
    private java.lang.String name;

    GeofenceApiType(java.lang.String str) {
        this.name = str;
    }

    @Override
    public java.lang.String getReadableName() {
        return this.name;
    }
}
