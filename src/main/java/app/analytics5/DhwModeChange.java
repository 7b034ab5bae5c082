/*
 * Analytics event for a DHW mode change, shared through one INSTANCE whose getEvent names
 * CHANGED_DHW_MODE. updateSuperProperties replaces the inherited userProperties with a fresh
 * JSONObject. That object holds the new and old mode keys, both set to NOT_APPLICABLE, so later
 * writes start from those defaults.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class DhwModeChange extends AmplitudeEventBase {
    public static final DhwModeChange INSTANCE;

    static {
        INSTANCE = new DhwModeChange();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_DHW_MODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(DhwModeKey.DHW_MODE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DhwModeKey.OLD_DHW_MODE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            // A JSONException is only logged, so userProperties keeps only the keys put before the
            // failure.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
