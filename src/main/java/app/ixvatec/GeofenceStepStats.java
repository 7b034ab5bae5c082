package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * A single, lazily built tracker for the geofence stage. getEvent labels it DIY_HB_GEOFENCE, and
 * initTags seeds the inherited tags map with defaults.
 */
public final class GeofenceStepStats extends TaggedEvent {
    public static volatile GeofenceStepStats instance;

    public static synchronized GeofenceStepStats getInstance() {
        if (instance == null) {
            instance = new GeofenceStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_GEOFENCE;
    }

    @Override
    public final void initTags() {
        // The defaults are: geofence not applicable, device-level geofence enabled, and a duration
        // of zero seconds.
        tags.put(GeofenceStatKey.HB_GEOFENCE_CONFIGURED, GeofenceStatValue.NOT_APPLICABLE.toString());
        tags.put(GeofenceStatKey.HB_GEOFENCE_DEVICE_LEVEL, GeofenceStatValue.ENABLED.toString());
        tags.put(GeofenceStatKey.DURATION, String.valueOf(0));
    }
}
