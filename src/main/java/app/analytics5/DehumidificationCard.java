/*
 * Builds the dehumidification change event. updateSuperProperties starts a new property object
 * with the enabled flag, target humidity and old target humidity set to the not-applicable text.
 * updateDehumidification replaces all three with real values and sends the event with that object.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Dehumidification data map - track if the value is changed. */
public final class DehumidificationCard extends AmplitudeEventBase {

    public static final DehumidificationCard INSTANCE = new DehumidificationCard();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_DEHUMIDIFICATION;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(HumidityAttr.IS_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttr.TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttr.OLD_TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Assigns the dehumidification values and tracks the event. */
    public void updateDehumidification(int targetHumidity, int oldTargetHumidity, boolean isEnabled) {
        try {
            // The boolean and int values replace the placeholder strings, so for (45, 50, true)
            // the event carries true, 45 and 50 as a JSON boolean and numbers.
            userProperties.put(HumidityAttr.IS_ENABLED.toString(), isEnabled);
            userProperties.put(HumidityAttr.TARGET_HUMIDITY.toString(), targetHumidity);
            userProperties.put(HumidityAttr.OLD_TARGET_HUMIDITY.toString(), oldTargetHumidity);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Runs even after a logged JSON error, so the event can go out with some keys still
        // holding earlier values.
        trackEventWithProperties(userProperties);
    }
}
