/*
 * Lists the tag keys for view analytics with the same labels as StreamAnalyticsKey;
 * HomeModeTracker writes its night-mode and geofence tags under these.
 */
package analytics5;

import app.analytics6.TagKey;

public enum ViewAnalyticsKey implements TagKey {
    VIEW_LENGTH("view length"),
    FULL_SCREEN("full screen"),
    LIVE_STREAM_PAUSE_COUNT_KEY("pause count"),
    RESOLUTION("resolution"),
    NIGHT_MODE("night mode"),
    GEOFENCE_KEY("geofence location");

    private String name;

    ViewAnalyticsKey(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
