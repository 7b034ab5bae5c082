/*
 * Property names for activity history counts; toString returns the key string, which
 * ViewedActivityHistoryEvent uses as each JSON field name.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ActivityHistoryCountKey implements TagKey {
    LOADED_COUNT("numberOfActivitiesLoaded"),
    VIEWED_COUNT("numberOfActivitiesViewed"),
    DELETED_COUNT("numberOfActivitiesDeleted");

    private final String key;

    ActivityHistoryCountKey(String str) {
        this.key = str;
    }

    public String toString() {
        return this.key;
    }
}
