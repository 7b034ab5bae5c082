/*
 * Defaults for the chime update event on a shared INSTANCE; updateSuperProperties starts a new
 * userProperties object with the chime key set to the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChimeState extends AmplitudeEventBase {
    public static final ChimeState INSTANCE = new ChimeState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_BASE_STATION_CHIME;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ChimeKey.CHIME_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // JSON errors are only logged, so the caller continues with whatever keys were put
            // before the failure.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
