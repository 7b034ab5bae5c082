/*
 * Tag keys for the activity-viewed event; toString yields the reported name, so MESSAGE_TEXT
 * prints "Message Text".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum ActivityKey implements TagKey {
    DURATION("DURATION"),
    MESSAGE_TEXT("Message Text");

    private String name;

    ActivityKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
