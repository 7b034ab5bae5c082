/*
 * Singleton event for opening a push notification; updateSuperProperties replaces its property map
 * with pushType, pushMessage and deviceType, each set to "NA" from NotApplicableAttr2.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenedPushNotificationEvent extends AmplitudeEventBase {
    public static final OpenedPushNotificationEvent INSTANCE = new OpenedPushNotificationEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.OPENED_PUSH_NOTIFICATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(PushNotificationKey.PUSH_TYPE.toString(), NotApplicableAttr2.NOT_APPLICABLE.toString());
            this.userProperties.put(PushNotificationKey.PUSH_MESSAGE.toString(), NotApplicableAttr2.NOT_APPLICABLE.toString());
            // PushNotificationKey.FULL_SCREEN is not put here, so the reset map holds three fields
            // and no fullScreen entry.
            this.userProperties.put(PushNotificationKey.DEVICE_TYPE.toString(), NotApplicableAttr2.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }
}
