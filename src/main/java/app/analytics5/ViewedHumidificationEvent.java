/*
 * Defines the analytics event for viewing the humidification screen, labelled
 * AnalyticsEventName.VIEWED_HUMIDIFICATION. updateSuperProperties rebuilds the map with seven
 * HumidityAttribute keys, each set to the not-applicable placeholder. These cover current and
 * target humidity, frost index, window protection limit, the minimum and maximum, and an enabled
 * flag.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to Humidification screen.
 */

public final class ViewedHumidificationEvent extends AmplitudeEventBase {
    public static final ViewedHumidificationEvent INSTANCE = new ViewedHumidificationEvent();


    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_HUMIDIFICATION;
    }


    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Every value, including the numeric-looking humidity ones, starts as the placeholder
            // string. The map's keys stay fixed and only the values are expected to change.
            userProperties.put(HumidityAttribute.CURRENT_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.TARGET_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.FROST_INDEX.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.WINDOW_PROTECTION_LIMIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.MIN_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.MAX_HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(HumidityAttribute.IS_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // Logged, not rethrown. A failure partway leaves the earlier keys present and the
            // later ones missing.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
