/*
 * Declares the locate-sensor view event with only a reset step. updateSuperProperties gives the
 * inherited userProperties a new object whose accessoryType is the not-applicable marker, and no
 * method here changes that value.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class LocateSensorReport extends AmplitudeEventBase {
    public static final LocateSensorReport INSTANCE = new LocateSensorReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_LOCATE_SENSOR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            // This is assigned before the put, so a JSON failure leaves an empty object in place
            // of the previous one.
            userProperties = new JSONObject();
            userProperties.put(LocateAttributeKey.ACCESSORY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }
}
