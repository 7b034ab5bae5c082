/*
 * Actions on the notification activity history. Each action carries one text, and getReadableName
 * and getValue both return it. Every text ends in a trailing space, so GET_ACTIVITY_HISTORY gives
 * "Notifications Activity History Fetch ".
 */
package app.activityhistory2;

import app.error.HasReadableName;

public enum ActivityHistoryAction implements HasReadableName {

    CLEAR_ALL_ACTIVITY_HISTORY("Notifications Activity History Delete All "),
    CLEAR_SELECTED_ACTIVITY_HISTORY("Notifications Activity History Delete Selected "),
    GET_ACTIVITY_HISTORY("Notifications Activity History Fetch ");

    private final String value;

    ActivityHistoryAction(String str) {
        this.value = str;
    }

    @Override // app.error.HasReadableName
    public String getReadableName() {
        return this.value;
    }

    public final String getValue() {
        return this.value;
    }
}
