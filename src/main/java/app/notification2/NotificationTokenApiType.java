/*
 * Request types for registering, updating and deleting a push notification token. Each V2 constant
 * has the same readable name as its counterpart, so only the constant itself tells the two
 * versions apart.
 */
package app.notification2;

import app.error.HasReadableName;

public enum NotificationTokenApiType implements HasReadableName {
    POST_NOTIFICATION_TOKEN("Push Notification Send Token"),
    POST_NOTIFICATION_TOKEN_V2("Push Notification Send Token"),
    UPDATE_NOTIFICATION_TOKEN("Push Notification Update Token"),
    DELETE_MOBILE_DEVICE_TOKEN("Push Notification Delete Device Token"),
    DELETE_MOBILE_DEVICE_TOKEN_V2("Push Notification Delete Device Token");

    private String name;

    NotificationTokenApiType(String readableName) {
        this.name = readableName;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
