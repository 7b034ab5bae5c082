/*
 * Names each notification API operation with a readable name. NotificationApi stores one in
 * mApiType when a request starts, and its onComplete switches on it to choose onData or onSuccess,
 * so a new constant also needs a case there.
 */
package notification;

import app.error.HasReadableName;

public enum NotificationApiType implements HasReadableName {

    GET_NOTIFICATION_MESSAGES("Notification Fetch Messages"),
    GET_SMART_CUE_ALERTS("Notification Fetch Smart Cue Alerts"),
    DISMISS_SMART_CUE_ALERTS("Notification Dismiss Smart Cue Alerts"),
    DISMISS_ALL_SMART_CUE_ALERTS("Notification Dismiss All Smart Cue Alerts"),
    READ_ALL_SMART_CUE_ALERTS("Notification Read All Smart Cue Alerts"),
    CLEAR_ALL_ACTIVITY_HISTORY("Notification Delete All Activity History"),
    CLEAR_SELECTED_ACTIVITY_HISTORY("Notification Delete Selected Activity History"),
    GET_ACTIVITY_HISTORY("Notification Fetch Activity History");

    private String name;

    private NotificationApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }

}
