/*
 * Singleton analytics event reported as VIEWED_DEHUMIDIFICATION. updateSuperProperties rebuilds
 * userProperties from scratch with the five humidity keys (current, target, minimum, maximum and
 * enabled), each set to the not-applicable placeholder. After a successful reset, every one of
 * these keys is present, even if no real value is ever written to it.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class DehumidificationViewedEvent extends AmplitudeEventBase {
    public static final DehumidificationViewedEvent INSTANCE = new DehumidificationViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_DEHUMIDIFICATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the object rather than clearing it drops every value written before this
            // reset, including any key not in the list below.
            userProperties = new JSONObject();
            userProperties.put(HumidityAttributeKey.CURRENT_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttributeKey.TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttributeKey.MIN_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttributeKey.MAX_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttributeKey.IS_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
