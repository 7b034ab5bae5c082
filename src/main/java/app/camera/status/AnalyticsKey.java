/*
 * Keys for camera analytics tags; each constant's toString returns its label rather than its
 * constant name, so LIVE_STREAM_VIEWED_KEY prints as "live stream started".
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum AnalyticsKey implements TagKey {
    CAMERA_STATUS_KEY("camera status"),
    TOTAL_DURATION_KEY("duration"),
    DETECTION_STATUS_KEY("detection status"),
    CAMERA_NAME_KEY("camera name"),
    LIVE_STREAM_PAUSE_COUNT_KEY("live stream pause count"),
    LIVE_STREAM_VIEWED_KEY("live stream started"),
    GEOFENCE_KEY("geofence location"),
    PUSH_DRIVEN("push driven"),
    SNAPSHOT_TAKEN_KEY("snapshots taken"),
    CLIPS_VIEWED_KEY("clips viewed"),
    CLIPS_SAVED_KEY("clips saved"),
    TOTAL_CLIPS_AVAILABLE_KEY("total clips available"),
    MOTION_CLIPS_AVAILABLE_KEY("motion clips available"),
    SOUND_CLIPS_AVAILABLE_KEY("sound clips available"),
    SAVED_CLIPS_AVAILABLE_KEY("saved clips available"),
    CLIPS_FILTERED_KEY("clips filtered");

    /**
     * Set only by the constructor and returned unchanged by toString.
     */
    private String name;

    AnalyticsKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
