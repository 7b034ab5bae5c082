/*
 * Declares the tested-sensor event with defaults only. updateSuperProperties replaces the
 * inherited userProperties with a new object whose contact sensor type, accessory type, status and
 * error description all hold the not-applicable marker. No method here writes other values.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class SensorTestedReport extends AmplitudeEventBase {
    public static final SensorTestedReport INSTANCE = new SensorTestedReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.TESTED_SENSOR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            // The object is created before the puts, so a JSON failure leaves the later keys
            // missing rather than the old object in place.
            userProperties = new JSONObject();
            userProperties.put(TestAttributeKey.CONTACT_SENSOR_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(TestAttributeKey.ACCESSORY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(TestAttributeKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(TestAttributeKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
