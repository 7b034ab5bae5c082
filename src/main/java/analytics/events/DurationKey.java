/*
 * Single tag key for elapsed duration, reported under the text "DURATION".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum DurationKey implements TagKey {
    DURATION("DURATION");

    private String name;

    DurationKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
