/*
 * Lists the tag keys for live-stream analytics, from view length and pause count to resolution,
 * night mode and geofence; HomeModeStore writes the last two.
 */
package analytics5;

import app.analytics6.TagKey;

public enum StreamAnalyticsKey implements TagKey {
    VIEW_LENGTH("view length"),
    FULL_SCREEN("full screen"),
    LIVE_STREAM_PAUSE_COUNT_KEY("pause count"),
    RESOLUTION("resolution"),
    NIGHT_MODE("night mode"),
    GEOFENCE_KEY("geofence location");

    private String name;

    StreamAnalyticsKey(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
