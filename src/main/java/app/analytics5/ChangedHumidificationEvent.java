/*
 * Records a humidification change as an analytics event through one shared instance.
 * updateSuperProperties builds a fresh property object that marks all three humidity keys as not
 * applicable. putHumidityValues overwrites those keys with the real values and then sends the
 * event, so values from an earlier call do not carry over once a reset has run.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

public final class ChangedHumidificationEvent extends AmplitudeEventBase {
    public static final ChangedHumidificationEvent INSTANCE = new ChangedHumidificationEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_HUMIDIFICATION;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(HumidityAttr.IS_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttr.TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttr.OLD_TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * The three puts replace the placeholders in order. If one throws JSONException, the error is
     * logged and the event is still tracked with the keys written so far. For example, isEnabled
     * could be set while targetHumidity is still not applicable.
     */
    public final void putHumidityValues(int targetHumidity, int oldTargetHumidity, boolean isOn) {
        try {
            userProperties.put(HumidityAttr.IS_ENABLED.toString(), isOn);
            userProperties.put(HumidityAttr.TARGET_HUMIDITY.toString(), targetHumidity);
            userProperties.put(HumidityAttr.OLD_TARGET_HUMIDITY.toString(), oldTargetHumidity);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(this.userProperties);
    }
}
