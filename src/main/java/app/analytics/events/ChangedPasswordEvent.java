/*
 * Singleton event for a password change; updateSuperProperties replaces its property map with
 * status and errorDescription, both set to the not-applicable text from CommonResponse.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChangedPasswordEvent extends AmplitudeEventBase {
    public static final ChangedPasswordEvent INSTANCE = new ChangedPasswordEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.CHANGED_PASSWORD;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new JSONObject is made on each call, so values set earlier are dropped and both
            // fields go back to their defaults.
            this.userProperties = new JSONObject();
            this.userProperties.put("status", CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put("errorDescription", CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
