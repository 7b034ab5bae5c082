/*
 * Holds the single radius property name; RADIUS.toString() returns "currentRadius", the key
 * GeofenceRadiusEvent writes.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Geofence Radius Key
 *
 */
public enum GeofenceRadiusKey implements TagKey {

    RADIUS("currentRadius");

    private String name;
    private GeofenceRadiusKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
