package geofenceevents;

/**
 * Posted on the event bus when a location's geofence result arrives while the app is paused, so
 * the screens refresh their geofence state when they come back.
 */
public final class GeofenceEvent {
}
