/*
 * Tag keys for the live stream view event. toString returns the label used as the key, and
 * LiveStreamTracker writes every key except GEOFENCE_KEY, using AnalyticsKey for geofence instead.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ViewEventKey implements TagKey {

    VIEW_LENGTH("view length"),
    FULL_SCREEN("full screen"),
    GEOFENCE_KEY("geofence location"),
    PAUSE_COUNT("pause count"),
    RESOLUTION("resolution"),
    DEVICE_TYPE("camera type"),
    TRIGGER("trigger");

    private String name;

    ViewEventKey (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
