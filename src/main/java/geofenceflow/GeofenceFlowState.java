package geofenceflow;

import app.geofence7.GeofenceAction;

/**
 * What the geofence guide flow does next. GeofenceGuideFlowLogic adds the geofence step while the
 * action is GEOFENCE_VIEW and moves it on to GEOFENCE_CONFIGURE; the map screen sets
 * GEOFENCE_CONFIGURE once the geofence is set; SKIP leaves the step out.
 */
public final class GeofenceFlowState {
    public static final GeofenceFlowState instance = new GeofenceFlowState();

    /** Starts at GEOFENCE_VIEW: the guide leads to the geofence step unless it is skipped. */
    public GeofenceAction action = GeofenceAction.GEOFENCE_VIEW;
}
