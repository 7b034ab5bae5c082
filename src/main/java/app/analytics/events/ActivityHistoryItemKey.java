/*
 * Property names for a viewed activity history item; toString returns the stored key that
 * ViewedActivityHistoryItemEvent uses.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum ActivityHistoryItemKey implements TagKey {
    TYPE("activityType"),
    DESC("activityDescription");

    private final String key;

    ActivityHistoryItemKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
