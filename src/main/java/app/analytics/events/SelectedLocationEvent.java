/*
 * Singleton event for choosing a location; updateSuperProperties builds a new property map in
 * which deviceType, deviceClass, locationID and type all hold CommonResponse's not-applicable
 * text.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedLocationEvent extends AmplitudeEventBase {
    public static final SelectedLocationEvent INSTANCE = new SelectedLocationEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.SELECTED_LOCATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Each call creates a new JSONObject, so values written into the old map are dropped;
            // on a JSONException the error is logged and the map keeps only the keys put before
            // the failure.
            this.userProperties = new JSONObject();
            this.userProperties.put(SelectedLocationKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SelectedLocationKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SelectedLocationKey.LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SelectedLocationKey.TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
