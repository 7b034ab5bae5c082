/*
 * Lists the tag keys for message analytics, message duration and geofence location; toString
 * returns the label.
 */
package analytics5;

import app.analytics6.TagKey;

public enum MessageAnalyticsKey implements TagKey
{
    MESSAGE_DURATION("message duration"),
    GEOFENCE_KEY("geofence location");

    private String name;

    MessageAnalyticsKey(final String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
