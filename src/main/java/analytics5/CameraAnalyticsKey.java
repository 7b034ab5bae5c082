/*
 * Lists the tag keys for camera analytics; each constant stores a lowercase label that toString
 * returns instead of its constant name. MicrophoneGeofenceTracker writes its geofence and
 * microphone tags under these keys.
 */
package analytics5;

import app.analytics6.TagKey;

public enum CameraAnalyticsKey implements TagKey {
    CAMERA_STATUS_KEY("camera status"),
    CAMERA_NAME_KEY("camera name"),
    LIVE_STREAM_STARTED_KEY("live stream started"),
    GEOFENCE_KEY("geofence location"),
    TOTAL_DURATION_KEY("duration"),
    MICROPHONE_KEY("microphone status"),
    DETECTION_STATUS_KEY("detection status"),
    PUSH_DRIVEN("push driven"),
    SYSTEM_ISSUES_KEY("system issues");

    private String name;

    CameraAnalyticsKey(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
