/*
 * Shared tag keys for duration and activity counts; toString supplies the reported text, such as
 * "activities viewed" for ACTIVITIES_VIEWED.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum CommonKey implements TagKey {
    DURATION("DURATION"),
    NUMBER_OF_ACTIVITIES("number of activities"),
    ACTIVITIES_VIEWED("activities viewed"),
    ACTIVITIES_DELETED("activities deleted");

    private String name;

    CommonKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
