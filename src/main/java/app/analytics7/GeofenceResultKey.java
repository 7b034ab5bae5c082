/*
 * Tag keys for the geofence cloud update event. toString returns the stored string, which is what
 * the tag map is keyed by.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum GeofenceResultKey implements TagKey {
    userLocation("userLocation"), //away, home, na
    status("status"); //success, fail, na

    GeofenceResultKey(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
