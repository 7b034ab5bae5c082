/*
 * Provides the viewed-manage-users analytics event through one shared instance.
 * updateSuperProperties resets userProperties to a new object holding the invited, added and
 * removed user counts, each as the string 0 rather than a number. The class defines no setters,
 * and any JSON error is logged without being thrown.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedManageUsersEvent extends AmplitudeEventBase {
    public static final ViewedManageUsersEvent INSTANCE = new ViewedManageUsersEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_MANAGE_USERS;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(UserCountKey.INVITED_COUNT.toString(), "0");
            this.userProperties.put(UserCountKey.ADDED_COUNT.toString(), "0");
            this.userProperties.put(UserCountKey.DELETED_COUNT.toString(), "0");
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
