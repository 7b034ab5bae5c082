/*
 * Defines the analytics event for viewing the ventilation screen, labelled
 * AnalyticsEventName.VIEWED_VENTILATION. updateSuperProperties resets the map to the single
 * ventilation mode key with the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to Ventilation screen.
 */

public final class ViewedVentilationEvent extends AmplitudeEventBase {
    public static final ViewedVentilationEvent INSTANCE = new ViewedVentilationEvent();


    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_VENTILATION;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // A fresh object each time means no value from an earlier view carries over into the
            // next event.
            userProperties.put(VentilationAttributeKey.VENTILATION_MODE.toString(),CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
