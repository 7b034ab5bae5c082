/*
 * Lists the tag keys for clip analytics, such as duration and the viewed, unviewed and total clip
 * counts; toString returns the readable label.
 */
package analytics5;

import app.analytics6.TagKey;

public enum ClipAnalyticsKey implements TagKey {
    TOTAL_DURATION_KEY("duration"),
    CLIPS_VIEWED_KEY("viewed clips available"),
    CLIPS_UNVIEWED_KEY("unviewed clips available"),
    TOTAL_CLIPS_AVAILABLE_KEY("clips available");

    private String name;

    ClipAnalyticsKey(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
