package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton event. Every updateSuperProperties call resets its properties to defaults.
 */
public final class ViewedConnectedServicesEvent extends AmplitudeEventBase {
    public static final ViewedConnectedServicesEvent INSTANCE = new ViewedConnectedServicesEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_CONNECTED_SERVICES_DETAILS;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // Device count is stored as the string "0", not a number.
            this.userProperties.put(ViewedConnectedKey.DEVICE_COUNT.toString(), "0");
            this.userProperties.put(ViewedConnectedKey.ALL_DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // Errors are logged, not rethrown, so userProperties may be left partly filled.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
