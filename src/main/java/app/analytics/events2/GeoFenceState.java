/*
 * Defaults for the geofence update event through a shared INSTANCE; updateSuperProperties builds a
 * new userProperties object with the geofencing key set to the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoFenceState extends AmplitudeEventBase {
    public static final GeoFenceState INSTANCE = new GeoFenceState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_BASE_GEO_FENCE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the object discards any status recorded before this reset.
            userProperties = new JSONObject();
            userProperties.put(GeoFenceKey.GEO_FENCE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
