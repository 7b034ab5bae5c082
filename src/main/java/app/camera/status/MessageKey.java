/*
 * Tag keys for message analytics; toString returns each label, so DEVICE_TYPE prints as "camera
 * type".
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum MessageKey implements TagKey {
    MESSAGE_DURATION("message duration"),
    DEVICE_TYPE("camera type"),
    GEOFENCE_KEY("geofence location");

    private String name;

    MessageKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
