/*
 * Lists the alert web calls that AlertRequest can make, each with a label returned through
 * HasReadableName. AlertRequest stores a constant in mApiType before sending each request, then
 * switches on it in onComplete to choose how to pass on the response. Compare constants, not
 * labels, to tell calls apart.
 */
package alerts2;

import app.error.HasReadableName;

public enum AlertApiType implements HasReadableName {

    PUT_DEVICE_LEVEL_NOTIFICATION_SUB("Alert Save Device Notification Subscription"),
    GET_DEVICE_LEVEL_NOTIFICATION_SUB("Alert Fetch Device Notification Subscription"),
    GET_NOTIFICATION_SUB("Alert Fetch Notification Subscription"),
    /**
     * This label is the same as GET_NOTIFICATION_SUB's, so the readable name alone cannot tell the
     * two calls apart.
     */
    GET_NOTIFICATION_PREFERENCES("Alert Fetch Notification Subscription"),
    GET_NOTIFICATION_CONFIG("Alert Fetch Notification Configuration"),
    PUT_NOTIFICATION_CONFIG("Alert Save Notification Configuration"),
    GET_ALERTS_HISTORY("Alert Fetch Alerts History"),
    GET_DEVICE_HIGH_LOW_TEMP_ALERTS("Alert Fetch Device High Low Temp Alerts"),
    GET_AIR_FILTER_REMINDER("Alert Fetch Air Filter Reminder"),
    PUT_AIR_FILTER_REMINDER("Alert Save Air Filter Reminder"),
    GET_AIR_FILTER_REMINDER_HELP("Alert Fetch Air Filter Reminder Help"),
    PUT_TEMP_ALERT_SETTINGS("Alert Save Temp Alert Settings"),
    DELETE_INVITE_EMAIL_NOTIFICATION_USER("Alert Delete Invite Email Notification User"),
    GET_INVITE_EMAIL_NOTIFICATION_USER("Alert Fetch Invite Email Notification User"),
    POST_INVITE_EMAIL_NOTIFICATION_USER("Alert Post Invite Email Notification User"),
    PUT_HIMIDITY_ALERT_SETTINGS("Alert Save Humidity Settings");

    /**
     * Set once by the constructor and returned unchanged by getReadableName.
     */
    private final String name;

    AlertApiType(String n) {
        name = n;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
