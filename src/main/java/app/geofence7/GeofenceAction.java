/*
 * Three geofence choices: skip, view or configure, with no data.
 */
package app.geofence7;

public enum GeofenceAction {

    SKIP,
    GEOFENCE_VIEW,
    GEOFENCE_CONFIGURE
}
