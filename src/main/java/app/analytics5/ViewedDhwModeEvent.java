/*
 * Defines the analytics event for viewing the DHW mode screen, labelled
 * AnalyticsEventName.VIEWED_DHW_MODE. updateSuperProperties resets the map to the single DHW_MODE
 * key with the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to DHW mode screen.
 */

public final class ViewedDhwModeEvent extends AmplitudeEventBase {
    public static final ViewedDhwModeEvent INSTANCE = new ViewedDhwModeEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_DHW_MODE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // OLD_DHW_MODE in the same key enum is not added here. This event records only the
            // current mode.
            userProperties.put(DhwModeKey.DHW_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
