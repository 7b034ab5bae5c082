/*
 * Tag keys for the geofence step; each constant carries the label it is reported under, which
 * toString returns.
 */
package app.ixvatec;

import app.analytics6.TagKey;

public enum GeofenceStatKey implements TagKey {
    HB_GEOFENCE_CONFIGURED("HB Provisioned"),
    HB_GEOFENCE_DEVICE_LEVEL("Device Level Geofence"),
    DURATION("duration");

    private String name;

    GeofenceStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
