/*
 * Tag keys for camera type and geofence location; toString gives the label that is used as the
 * key.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum DeviceGeofenceKey implements TagKey {

    DEVICE_TYPE("camera type"),
    GEOFENCE_KEY("geofence location");

    private String name;

    DeviceGeofenceKey (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
