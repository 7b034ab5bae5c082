/*
 * Single key whose toString, "geofenceStatus", GeofenceToggleEvent uses for the on/off status
 * property.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum GeofenceStatusKey implements TagKey {
    GEOFENCE_STATUS("geofenceStatus");

    private String name;

    GeofenceStatusKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
