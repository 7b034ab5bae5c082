/*
 * Shared INSTANCE for the UPDATED_FINE_TUNE analytics event. updateSuperProperties replaces
 * userProperties with a new JSONObject whose only entry is fineTune set to NOT_APPLICABLE.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class FineTuneUpdate extends AmplitudeEventBase {
    public static final FineTuneUpdate INSTANCE;

    static {
        INSTANCE = new FineTuneUpdate();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.UPDATED_FINE_TUNE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Using a new object on each call drops any value written since the previous reset.
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(FineTuneKey.FINE_TUNE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
