/*
 * Tag keys specific to the clip-viewing event; toString gives the tag name, and DEVICE_TYPE and
 * GEOFENCE_KEY carry the same names as in ClipEventKey.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ClipViewingKey implements TagKey {
    CLIP_TYPE_KEY("clip type"),
    PAUSE_COUNT_KEY("pause count"),
    SCRUB_COUNT_KEY("scrub count"),
    SAVED_KEY("saved"),
    TOTAL_DURATION_KEY("total duration"),
    VIEW_DURATION_KEY("view duration"),
    DEVICE_TYPE("camera type"),
    GEOFENCE_KEY("geofence location"),
    FULL_SCREEN_KEY("full screen");

    private String name;

    ClipViewingKey(String _name) {
        name = _name;
    }

    public String toString() {
        return name;
    }
}
