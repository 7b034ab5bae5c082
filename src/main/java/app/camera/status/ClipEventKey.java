/*
 * Enumerates the tag keys for clip save and viewing analytics events; each constant gives its
 * readable tag name through toString.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ClipEventKey implements TagKey {
    CLIP_TRIGGER_KEY("clip trigger"),
    CLIP_LENGTH_KEY("clip length"),
    TIME_RECORDED_KEY("time recorded"),
    GEOFENCE_KEY("geofence location"),
    DEVICE_TYPE("camera type"),
    SAVE_METHOD_KEY("save method");

    private String name;

    ClipEventKey(String _name) {
        name = _name;
    }

    public String toString() {
        return name;
    }
}
