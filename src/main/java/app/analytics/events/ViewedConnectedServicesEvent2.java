package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton sent under the VIEWED_CONNECTED_SERVICES label.
 */
public final class ViewedConnectedServicesEvent2 extends AmplitudeEventBase {
    public static final ViewedConnectedServicesEvent2 INSTANCE = new ViewedConnectedServicesEvent2();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_CONNECTED_SERVICES;
    }

    /**
     * The partner count starts as the string "0" on a new object, so earlier values are discarded
     * on each call.
     */
    @Override
    public final void updateSuperProperties() {
        try {

            this.userProperties = new JSONObject();
            this.userProperties.put(ConnectedServicesKey.PARTNER_COUNT.toString(), "0");
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }
}
