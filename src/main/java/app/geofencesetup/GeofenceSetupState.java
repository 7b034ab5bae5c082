package app.geofencesetup;

import com.honeywell.granite.framework.geofence.model.FenceViewValues;

/**
 * What the geofence setup steps have chosen so far, shared between the steps of one setup.
 */
public final class GeofenceSetupState {
    public static final GeofenceSetupState INSTANCE = new GeofenceSetupState();

    /** The fence drawn on the map step (centre and radius), set before moving on. */
    public FenceViewValues fenceViewValues;

    private GeofenceSetupState() {
    }
}
