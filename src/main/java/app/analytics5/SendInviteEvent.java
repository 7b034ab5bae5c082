/*
 * Defines the invite-sending analytics event and its default properties. updateSuperProperties
 * replaces the property object and marks device type, device class, call to action and email id as
 * not applicable. The first two keys come from EventPropertyKey and the last two from
 * ConsumerAttributeKey. Nothing in this class writes real values into these keys.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;

public final class SendInviteEvent extends AmplitudeEventBase {
    public static final SendInviteEvent INSTANCE = new SendInviteEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return EventType.SEND_INVITE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        // A JSONException partway through is logged, and the keys after it stay unset in the new
        // object.
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConsumerAttributeKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ConsumerAttributeKey.EMAIL_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
