package app.callbacks3;

/**
 * The screen that a geofence update (GeofenceEditFragment.fenceCallback) reports back to: the
 * geofence radius map (GeofenceMapFragment), to which the update's callbacks cast it.
 */
public interface GeofenceUpdateCallback {
}
