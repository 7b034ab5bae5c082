/*
 * Exposes a shared INSTANCE for changing the optimise setting, reported as
 * AnalyticsEventName.UPDATED_OPTIMISE.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class OptimiseEvent extends AmplitudeEventBase {
    public static final OptimiseEvent INSTANCE = new OptimiseEvent();
    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.UPDATED_OPTIMISE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(OptimiseAttributeKey.OPTIMISE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }
}
