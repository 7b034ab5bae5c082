/*
 * Declares the tested-sensor-signal-strength event with defaults only. updateSuperProperties
 * replaces the inherited userProperties with a new object whose contact sensor type, accessory
 * type and screen type all hold the not-applicable marker. Nothing here sets other values or
 * tracks the event.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class SignalStrengthReport extends AmplitudeEventBase {
    public static final SignalStrengthReport INSTANCE = new SignalStrengthReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.TESTED_SENSOR_SIGNAL_STRENGTH;
    }

    @Override
    public void updateSuperProperties() {
        try {
            // The object is assigned before the puts, so a logged JSON failure leaves a partly
            // filled object rather than the previous one.
            userProperties = new JSONObject();
            userProperties.put(SignalStrengthAttributeKey.CONTACT_SENSOR_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SignalStrengthAttributeKey.ACCESSORY_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SignalStrengthAttributeKey.SCREEN_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
