/*
 * Defines the analytics event for viewing the IAS screen, labelled AnalyticsEventName.VIEWED_IAS.
 * updateSuperProperties resets the map to a single sensor count key set to the not-applicable
 * placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to IAS screen.
 */

public final class ViewedIasEvent extends AmplitudeEventBase {
    public static final ViewedIasEvent INSTANCE = new ViewedIasEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_IAS;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // The count starts as the placeholder string rather than a number such as 0.
            userProperties.put(SensorCountKey.SENSOR_COUNT.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
