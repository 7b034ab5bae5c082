package app.analytics6;

/**
 * One location's geofence as the analytics events report it. key is the location id, which
 * MultiComparator's kind 11 sorts by.
 */
public final class GeofenceStatus {
    public final String geofenceId;
    public final boolean enabled;
    public final String key;
    public final boolean alertEnabled;

    public GeofenceStatus(String geofenceId, boolean enabled, String key, boolean alertEnabled) {
        this.geofenceId = geofenceId;
        this.enabled = enabled;
        this.key = key;
        this.alertEnabled = alertEnabled;
    }
}
