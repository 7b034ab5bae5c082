/*
 * Tag keys for coach-mark and status-area analytics; CoachmarkEvent matches incoming names against
 * this text, so changing a text changes which names it accepts.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum StatusKey implements TagKey {
    STATUS_AREA_DURATION("Status Area Duration"),
    TAP_FOR_MORE_DURATION("Tap for more Duration"),
    BROWSE_STATUS_DURATION("Browse Statuses Duration"),
    STATUS_AREA_ACTION("Status Area Action"),
    TAP_FOR_MORE_ACTION("Tap for More Action"),
    BROWSE_STATUS_ACTION("Browse Statues Action");

    private String name;

    StatusKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
