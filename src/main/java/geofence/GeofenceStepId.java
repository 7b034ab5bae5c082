package geofence;

/**
 * The steps of the geofence setup flow in their order; each name is the id of its DiySection, so
 * GeofenceFlow finds the active step again with valueOf.
 */
public enum GeofenceStepId {
    Intro,
    MapView,
    Enable
}
